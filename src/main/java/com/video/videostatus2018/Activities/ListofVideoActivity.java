/*
 * Lists videos in a RecyclerView, filling a static list from a Retrofit call the first time and
 * caching it as JSON in SharedPreferences. onCreate restores that cache if the static list is
 * empty, builds a Customadapter over the list, then either shows it at once or calls getvdo, which
 * appends parsed items, refreshes the adapter and rewrites the cache. A list tap goes through the
 * loadads interstitial helper and then opens PlayVdoActivity with the position. Storage permission
 * results start the nested DownloadFileFromURL task, which saves the entry at c_pos to external
 * storage, registers it with MediaStore and offers a share dialog.
 */
package com.video.videostatus2018.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.tapadoo.alerter.Alerter;
import com.video.videostatus2018.Adapter.Customadapter;
import com.video.videostatus2018.Dialogbox.CustomDialogClass;
import com.video.videostatus2018.Helper.loadads;
import com.video.videostatus2018.Model.model;
import com.video.videostatus2018.R;
import com.video.videostatus2018.Rest.ApiClient;
import com.video.videostatus2018.Rest.ApiInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ListofVideoActivity extends AppCompatActivity implements BetterVideoCallback{
    /**
     * Click callback built in onCreate and passed to the Customadapter constructor.
     */
    Customadapter.CatAdapterbigCallback cal;
    /**
     * Public and static, so a list loaded once stays in memory across instances of this screen,
     * and a later onCreate skips both the cache read and the network call.
     */
    public static ArrayList<model> al_cat_list = new ArrayList<>();
    RecyclerView rv_cat_list;
    int imgid;
    String category = "", img_nm = "";
    Customadapter adapter2;
    /**
     * c_pos picks which list entry the permission handler downloads; it starts at 0.
     */
    int c_pos = 0, download_pos = 0, adpos = 0;
    /**
     * Gates the loading overlay in onPreparing; it starts false.
     */
    boolean isload = false;
    TextView tv_currentplay;
    BetterVideoPlayer bvp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vdo);
        //Banner Adds
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        final AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        // The cache is read only when the in-memory list is empty, so a list kept from an earlier
        // instance takes precedence over the stored JSON.
        if (al_cat_list.size()==0){
            // A missing key returns the given default, which the two checks below pass over,
            // leaving the list empty so getvdo runs.
            String tempstring = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getString("list", "");

            if (tempstring != null) {
                if (!tempstring.equals("")) {
                    try {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // ArrayList<model>, which Gson needs to build model elements instead of
                        // generic maps.
                        Type type = new TypeToken<ArrayList<model>>() {
                        }.getType();
                        // The static reference is replaced by a new list rather than filled in
                        // place; this happens before the adapter is created, so the adapter
                        // receives the restored list. Malformed JSON leaves the old empty list in
                        // place.
                        al_cat_list = gson.fromJson(tempstring, type);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        rv_cat_list = findViewById(R.id.rv_cat_list);
        rv_cat_list.setHasFixedSize(true);
        rv_cat_list.setLayoutManager(new LinearLayoutManager(ListofVideoActivity.this));
        bvp = findViewById(R.id.bvp);
        // The player and its caption start hidden, so only the list is visible at first.
        bvp.setVisibility(View.GONE);
        tv_currentplay = findViewById(R.id.tv_currentplay);
        tv_currentplay.setVisibility(View.GONE);
        // Missing extras come back as null strings and imgid falls back to 0.
        category = getIntent().getStringExtra("category");
        img_nm = getIntent().getStringExtra("img_nm");
        imgid = getIntent().getIntExtra("imgid", 0);

        findViewById(R.id.rl_download).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setVisibility(View.GONE);

        ImageView iv_load = findViewById(R.id.iv_load);
        Glide.with(ListofVideoActivity.this)
                .load(R.mipmap.loader)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_load);
        // The loading overlay stays up until the list is shown here or getvdo hides it on success,
        // error status or failure.
        findViewById(R.id.rl_load).setVisibility(View.VISIBLE);

        cal = new Customadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(final int position) {
                // The new screen is started from the callback that loadads invokes, not directly
                // from the click; position is final so the nested anonymous classes can capture
                // it.
                loadads.getInstance().loadintertialads(ListofVideoActivity.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent ii=new Intent(ListofVideoActivity.this,PlayVdoActivity.class);
                        // The index is sent as a String extra, so position 3 arrives as "3".
                        ii.putExtra("position",String.valueOf(position));
                        startActivity(ii);
                    }
                });
            }
        };

        adapter2 = new Customadapter(ListofVideoActivity.this, al_cat_list, cal);
        rv_cat_list.setAdapter(adapter2);


        // Either fetch from the network or show the cached list and drop the overlay at once.
        if (al_cat_list == null || al_cat_list.size() == 0) {
            getvdo();
        } else {
            adapter2.setitem(al_cat_list, true);
            findViewById(R.id.rl_load).setVisibility(View.GONE);
        }
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onStarted(BetterVideoPlayer player) {

    }

    @Override
    public void onPaused(BetterVideoPlayer player) {

    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {
        // The overlay reappears while the player prepares only when isload is true.
        if (isload)
        findViewById(R.id.rl_load).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
        // Once a video is prepared, the overlay goes away and the download control, hidden in
        // onCreate, is shown.
        findViewById(R.id.rl_load).setVisibility(View.GONE);
        findViewById(R.id.rl_download).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {
    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {

    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 801 on denial asks again for both storage permissions under 802 and shows an alert;
        // 802 on denial only alerts, so this handler repeats the request at most once.
        switch (requestCode) {
            case 801:
                // The length check avoids indexing an empty result array, which Android delivers
                // when a permission request is interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Passes the URL and title of entry c_pos; the title becomes the saved file
                    // name.
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(ListofVideoActivity.this, PERMISSIONS, 802);
                    Alerter.create(ListofVideoActivity.this)
                            .setTitle("Message")
                            .setText("You must accept permissions!")
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .show();
                }
                break;
            case 802:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Alerter.create(ListofVideoActivity.this)
                            .setTitle("Message")
                            .setText("You must accept permissions!")
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .show();
                }
                break;

        }
    }

    /**
     * Runs asynchronously; Retrofit on Android delivers onResponse and onFailure on the main
     * thread, which is why views and toasts are touched directly there.
     */
    public void getvdo() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The raw Call type leaves the body untyped, so it is decoded by hand below.
        Call call = apiService.getVdo("Gandhijayanti", "YOUR_API_KEY");
        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    try {

                        // The body is turned back into JSON text with Gson and reparsed with
                        // org.json, so fields can be read by key whatever class Retrofit produced.
                        String json = new Gson().toJson(response.body());
                        JSONObject j = new JSONObject(json);
                        // Expects a top-level "data" array whose objects have "video_name" and
                        // "video_url"; a missing key throws JSONException into the catch below.
                        JSONArray videos = j.getJSONArray("data");
                        for (int i = 0; i < videos.length(); i++) {
                            JSONObject jsnObj = videos.getJSONObject(i);
                            model obj = new model();
                            obj.setImage_name(jsnObj.getString("video_name"));
                            // Titles are numbered from 1 by array index, so the third entry is the
                            // app name followed by " 3".
                            obj.setTitle(getResources().getString(R.string.app_name) + " " + (i + 1));
                            obj.setUrl(jsnObj.getString("video_url"));
                            obj.setIscurrentclick(false);
                            // Items are appended to whatever the static list already holds.
                            al_cat_list.add(obj);
                        }
                        // The adapter refresh and cache write run only after the whole array has
                        // been parsed; an exception partway skips both, but entries already added
                        // stay in the static list.
                        adapter2.setitem(al_cat_list, true);
                        findViewById(R.id.rl_load).setVisibility(View.GONE);
                        Gson gson = new Gson();
                        String tempstring = gson.toJson(al_cat_list);

                        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("list", tempstring);
                        // commit writes synchronously, so the cache is on disk before the callback
                        // returns.
                        editor.commit();
                    } catch (Exception e) {
                        // A parse failure hides the overlay and shows the exception message.
                        findViewById(R.id.rl_load).setVisibility(View.GONE);
                        Toast.makeText(ListofVideoActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-success HTTP status only hides the overlay, with no message.
                    findViewById(R.id.rl_load).setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                findViewById(R.id.rl_load).setVisibility(View.GONE);
                // Network or conversion failures hide the overlay and show the throwable's
                // message.
                Toast.makeText(ListofVideoActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the activity is torn down.
        bvp.stop();
        finish();
    }

    /**
     * An inner (non-static) class, so it can use the activity's context, getString, the content
     * resolver and startActivity; doInBackground reports to onPostExecute through the videoFile
     * and issaved fields.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        File videoFile;
        /**
         * True when a file with the target name already existed, in which case nothing is
         * downloaded.
         */
        boolean issaved = false;
        ProgressDialog pDialog;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ListofVideoActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            // A maximum of 100 matches the whole-number percentages published from doInBackground,
            // which onProgressUpdate parses back to int on the UI thread.
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;

            try {
                // f_url[0] is the source address and f_url[1] the base file name.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();


                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                File root = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
                // The folder named after the app under external storage is created on first use,
                // including any missing parents.
                if (!root.exists()) {
                    root.mkdirs();
                }
                // A title such as "App 2" gives the file "App 2.mp4" in that folder.
                videoFile = new File(root, f_url[1] + ".mp4");
                issaved = false;
                // An existing file is kept untouched and marked as saved, which suppresses the
                // "saved" toast later.
                if (!videoFile.exists()) {
                    OutputStream output = new FileOutputStream(videoFile);
                    byte data[] = new byte[1024];

                    long total = 0;

                    // Each chunk advances the percentage; with 2048 KB total, 512 KB read gives
                    // 524288 * 100 / 2097152 = 25, and multiplying before dividing keeps the
                    // whole-number result.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                } else {
                    issaved = true;
                }
            } catch (Exception e) {
                // A failure is logged and any partly written file is deleted, so a later download
                // does not take it as saved; onPostExecute then runs with no file reference.
                Log.e("Error: ", e.getMessage());
                if (videoFile != null && !issaved) {
                    videoFile.delete();
                }
                videoFile = null;
            }

            // The return value is unused; results travel through the fields.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            try {


                // The dialog is dismissed first, so it closes even when the steps below throw.
                pDialog.dismiss();
                // videoFile is null after a failed download; the NullPointerException
                // then lands in the catch below, and neither the saved message nor the dialog is
                // shown.
                if (videoFile.getAbsolutePath() != null) {
                    // The toast appears only for a file written by this run, not one that was
                    // already there.
                    if (!issaved) {
                        Toast.makeText(ListofVideoActivity.this, "Video Saved In " + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
                    }
                }
                // The file is registered with MediaStore, for new and existing files alike, so
                // media apps can list it.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, videoFile.getAbsolutePath());
                values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);


                new CustomDialogClass(ListofVideoActivity.this, new CustomDialogClass.OnDialogClickListener() {
                    @Override
                    public void onDialogImageRunClick(int positon) {
                        // Choice 0 does nothing; choice 1 shares the saved file as video/mp4
                        // through a chooser.
                        switch (positon) {
                            case 0:
                                break;
                            case 1:
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                Uri videoUri = Uri.fromFile(videoFile);

                                sharingIntent.setType("video/mp4");
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                                startActivity(Intent.createChooser(sharingIntent, "Share Video"));
                                break;
                        }
                    }
                }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
