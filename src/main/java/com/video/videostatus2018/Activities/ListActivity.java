/*
 * Shows the static al_sar list of ModelItem in a RecyclerView through SarListAdapter, under a
 * banner ad, and reacts to the adapter's item callbacks. A share tap sends the item's text, parsed
 * as HTML, through a chooser with a store link as the subject. An open tap records the index in
 * the static posofsar and then starts SarPagerActivity; no intent extra is added, so the index is
 * passed only through that field.
 */
package com.video.videostatus2018.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.video.videostatus2018.Adapter.SarListAdapter;
import com.video.videostatus2018.Model.ModelItem;
import com.video.videostatus2018.R;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends AppCompatActivity {
    RecyclerView rv_list;
    TextView tv1;
    /**
     * Static, so its contents belong to the class and not to one activity instance; the adapter is
     * built over whatever it holds when onCreate runs.
     */
    static List<ModelItem> al_sar = new ArrayList<>();
    /**
     * Index of the item most recently opened, written in onItemOpen just before SarPagerActivity
     * starts.
     */
    static int posofsar=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        rv_list = findViewById(R.id.rv_list);
        tv1=findViewById(R.id.tv1);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        final AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ListActivity.this);
        SarListAdapter adapter2 = new SarListAdapter(al_sar, ListActivity.this, new SarListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ModelItem item) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                // The subject is the store listing link for this app, formed by appending
                // getPackageName() to the fixed prefix.
                String subject="https://play.google.com/store/apps/details?id="+getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The stored string is parsed as HTML, so the shared text carries the formatting
                // as spans instead of raw tags.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(item.getStr_sar()));
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }

            @Override
            public void onItemOpen(int pos) {
                posofsar=pos;
                Intent ii=new Intent(ListActivity.this, SarPagerActivity.class);
                startActivity(ii);
            }

            // The body is empty, so this screen takes no action when the adapter reports this
            // event.
            @Override
            public void ondecreasecount(ModelItem item) {
            }
        });

        rv_list.setAdapter(adapter2);
        rv_list.setLayoutManager(layoutManager);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
