/*
 * Plays a video chosen from a shared list, saving each one to external storage before it plays.
 * onCreate binds the list from ListofVideoActivity to the adapter, then either plays a saved copy
 * through playOrDownload or starts DownloadFileFromURL. That task writes the file on a background
 * thread, then in onPostExecute registers it with MediaStore and either plays it or offers to
 * share it. The fields c_pos, isdownload and isload carry state between the click handlers, the
 * permission callback, the player callbacks and the task. Storage permission is checked before
 * each play or download, and a grant resumes the work for c_pos.
 */
package com.video.videostatus2018.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.tapadoo.alerter.Alerter;
import com.video.videostatus2018.Adapter.Customadapter;
import com.video.videostatus2018.Dialogbox.CustomDialogClass;
import com.video.videostatus2018.Helper.loadads;
import com.video.videostatus2018.Model.model;
import com.video.videostatus2018.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class PlayVdoActivity extends AppCompatActivity implements BetterVideoCallback {
    ArrayList<model> al_cat_list = new ArrayList<>();
    RecyclerView rv_cat_list;
    int imgid;
    Customadapter adapter2;
    BetterVideoPlayer bvp;
    String category = "";
    String img_nm = "";
    TextView tv_currentplay;
    Customadapter.CatAdapterbigCallback cal;
    /**
     * Index in al_cat_list of the current video; every play, download and title lookup reads it,
     * so it must be set before any of them runs.
     */
    int c_pos = 0;
    int download_pos = 0;
    /**
     * Shared counter for the interstitial: the list-click handler loads an ad each time it passes
     * 2. The download button also advances and resets it but never loads an ad.
     */
    int adpos = 0;
    /**
     * Set only by list clicks, so the loading overlay in onPreparing appears for videos picked
     * from the list but not for the one the activity opens with.
     */
    boolean isload = false;
    /**
     * Chooses how DownloadFileFromURL ends: false plays the file, true shows the share dialog.
     * Only the download button sets it true.
     */
    boolean isdownload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vdo);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        rv_cat_list = findViewById(R.id.rv_cat_list);
        rv_cat_list.setHasFixedSize(true);
        rv_cat_list.setLayoutManager(new LinearLayoutManager(this));

        bvp = findViewById(R.id.bvp);
        tv_currentplay = findViewById(R.id.tv_currentplay);
        bvp.setLoadingStyle(2);
        category = getIntent().getStringExtra("category");
        img_nm = getIntent().getStringExtra("img_nm");
        imgid = getIntent().getIntExtra("imgid", 0);
        // Selecting the title view lets a marquee-styled TextView scroll; the trailing spaces
        // appended to titles below leave a gap after each title.
        tv_currentplay.setSelected(true);
        // The download button stays hidden until onPrepared shows it.
        findViewById(R.id.rl_download).setVisibility(View.GONE);
        ImageView iv_load = findViewById(R.id.iv_load);
        Glide.with(this)
                .load(R.mipmap.loader)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_load);
        // Runs on a list tap: resets the player, marks the tapped row as the only current one, and
        // plays or downloads it. isdownload is cleared first so a finished download plays instead
        // of opening the share dialog.
        cal = new Customadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position) {
                isload = true;
                c_pos = position;
                bvp.reset();
                isdownload = false;
                bvp.setLoadingStyle(2);
                String[] PERMISSIONS = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                if (!loadads.hasPermissions(PlayVdoActivity.this, PERMISSIONS)) {
                    // Request code 801 is answered in onRequestPermissionsResult, which starts the
                    // download for c_pos once access is granted.
                    ActivityCompat.requestPermissions(PlayVdoActivity.this, PERMISSIONS, 801);
                } else {
                    playOrDownload(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());

                }
                tv_currentplay.setText(al_cat_list.get(position).getTitle()
                        + "                                                               ");
                for (int j = 0; j < al_cat_list.size(); j++) {
                    if (position == j) {
                        al_cat_list.get(j).setIscurrentclick(true);
                    } else {
                        al_cat_list.get(j).setIscurrentclick(false);
                    }
                }
                // Redraws every row so the old highlight is cleared along with the new one.
                adapter2.notifyDataSetChanged();
                adpos++;
                // Taps 1 and 2 raise adpos to 1 and 2; tap 3 makes it 3, resets it to 0 and loads
                // the interstitial.
                if (adpos > 2) {
                    adpos=0;
                    loadads.getInstance().loadintertialads(PlayVdoActivity.this, new loadads.MyCallback() {
                        @Override
                        public void callbackCall() {

                        }
                    });
                }
            }
        };

        // This is the same list object as ListofVideoActivity's static field, so the
        // setIscurrentclick flags changed above are visible there too.
        al_cat_list = ListofVideoActivity.al_cat_list;
        adapter2 = new Customadapter(this, al_cat_list, cal);
        rv_cat_list.setAdapter(adapter2);

        bvp.setCallback(this);
        // The start position arrives as a string extra and is parsed; a missing or non-numeric
        // value throws here before anything plays.
        c_pos = Integer.parseInt(getIntent().getStringExtra("position"));
        String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        if (!loadads.hasPermissions(PlayVdoActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(PlayVdoActivity.this, PERMISSIONS, 801);
        } else {
            playOrDownload(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());

        }
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Saves the current video, and because isdownload is set true, the task ends with the
        // share dialog instead of replaying the video.
        findViewById(R.id.rl_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adpos++;
                if (adpos > 2) {
                    adpos=0;
                }
                String[] PERMISSIONS = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                if (!loadads.hasPermissions(PlayVdoActivity.this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(PlayVdoActivity.this, PERMISSIONS, 801);
                } else {
                    isdownload = true;
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
                }
            }
        });
        // An empty listener makes the loading overlay clickable, so taps on it are consumed
        // instead of reaching the views underneath.
        findViewById(R.id.rl_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
        if (isload) {
            findViewById(R.id.rl_load).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the loading overlay and reveals the download button once a source is ready to play.
     */
    @Override
    public void onPrepared(BetterVideoPlayer player) {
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


    /**
     * Only grantResults[0], the write permission, decides the outcome. A grant on either code
     * starts DownloadFileFromURL for c_pos with isdownload false, so the video then plays; the
     * task itself skips copying when the file already exists. A denial of 801 asks again under 802
     * and shows an alert, while a denial of 802 only shows the alert, so the user is prompted at
     * most twice per attempt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 801: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isdownload = false;
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
                }else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    String[] PERMISSIONS = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    };
                    ActivityCompat.requestPermissions(PlayVdoActivity.this, PERMISSIONS, 802);

                    Alerter.create(PlayVdoActivity.this)
                            .setTitle("Message")
                            .setText("You must accept permissions!")
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .show();
                }

                break;
            }
            case 802: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isdownload = false;
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
                }else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    Alerter.create(PlayVdoActivity.this)
                            .setTitle("Message")
                            .setText("You must accept permissions!")
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .show();
                }

                break;
            }
        }
    }
    @Override
    protected void onPause() {
        // Pauses playback whenever the activity leaves the foreground.
        super.onPause();
        if (bvp != null) {
            bvp.pause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bvp.stop();
        finish();
    }
    // Plays the saved copy of the video if it exists, otherwise downloads it first.
    void playOrDownload(String videoUrl, String title) {
        try {
            // Only the address is checked here: this runs on the main thread, so no connection is
            // opened; DownloadFileFromURL fetches the video in the background.
            URL url = new URL(videoUrl);
            File root = new File(Environment.getExternalStorageDirectory()
                    + File.separator + getString(R.string.app_name) + File.separator);
            // Creating the folder here does nothing when it already exists; the result is not
            // checked.
            root.mkdirs();
            // The title becomes the file name, so a title that resolves outside root makes
            // fileInside throw, and the catch below logs it.
            File videoFile = fileInside(root, title + ".mp4");
            if (videoFile.exists()) {
                bvp.setSource(Uri.fromFile(videoFile));
                tv_currentplay.setText(al_cat_list.get(c_pos).getTitle()
                        + "                                               ");
                bvp.setAutoPlay(true);
                bvp.setLoadingStyle(2);
                bvp.enableSwipeGestures();
            } else {
                new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves name against root and throws unless the canonical result starts with root's
     * canonical path plus a separator. With root /sdcard/App, "a.mp4" gives /sdcard/App/a.mp4 and
     * passes, while "../b.mp4" resolves to /sdcard/b.mp4 and throws. The trailing separator stops
     * a sibling such as /sdcard/AppX from passing the prefix test.
     */
    private static File fileInside(File root, String name) throws IOException {
        File file = new File(root, name);
        String base = root.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Takes the URL and the title as its two parameters and shows a horizontal progress dialog. It
     * copies the stream into the saved-file path in the background, then registers the file and
     * plays or shares it on the main thread. videoFile and issaved are written in doInBackground
     * and read in onPostExecute, which AsyncTask runs afterwards.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        File videoFile;
        /**
         * True when the target file already existed, so nothing was downloaded and the catch must
         * not delete it.
         */
        boolean issaved = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PlayVdoActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);

            // Progress is reported as a whole percentage, hence a maximum of 100.
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The content length is used only to turn bytes read into a percentage.
                int lenghtOfFile = conection.getContentLength();
                // The data itself comes through a second stream from url.openStream, read through
                // an 8 KB buffer.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                File root = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getString(R.string.app_name) + File.separator);
                root.mkdirs();
                // A rejected title throws IOException, which the catch below logs.
                // videoFile is then null, and onPostExecute fails inside its own try.
                videoFile = fileInside(root, f_url[1] + ".mp4");
                issaved = false;
                // An existing file is reused as it is; onPostExecute still registers it and plays
                // or shares it.
                if (!videoFile.exists()) {
                    OutputStream output = new FileOutputStream(videoFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } else {
                    issaved = true;
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A download that fails partway leaves no partial file to be played or taken as
                // saved later; the null reference makes onPostExecute stop inside its try.
                if (videoFile != null && !issaved) {
                    videoFile.delete();
                }
                videoFile = null;
            }
            return null;
        }

        /**
         * Runs on the main thread with the percentage string from publishProgress and moves the
         * dialog's bar.
         */
        protected void onProgressUpdate(String... progress) {
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                pDialog.dismiss();
                ContentValues values = new ContentValues();

                values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                PlayVdoActivity.this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (!isdownload) {
                    bvp.setSource(Uri.fromFile(videoFile));
                    tv_currentplay.setText(al_cat_list.get(c_pos).getTitle()
                            + "                                               ");
                    bvp.setAutoPlay(true);
                    bvp.setLoadingStyle(2);
                    bvp.enableSwipeGestures();
                } else {
                    new CustomDialogClass(PlayVdoActivity.this, new CustomDialogClass.OnDialogClickListener() {
                        @Override
                        public void onDialogImageRunClick(int positon) {
                            // Choice 0 does nothing further; choice 1 sends the file URI through a
                            // share chooser as video/mp4.
                            switch (positon) {
                                case 0:
                                    break;
                                case 1:

                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    final Uri videoUri = Uri.fromFile(videoFile);
                                    sharingIntent.setType("video/mp4");
                                    sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, videoUri);
                                    startActivity(Intent.createChooser(sharingIntent, "Share Video"));
                                    break;
                            }

                        }
                    }).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
