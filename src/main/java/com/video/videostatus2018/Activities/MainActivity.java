/*
 * Rebuilds the shared text list in ListActivity.al_sar from the sar_list string array on each
 * create, then wires two buttons that start the video list and the text list. Other screens read
 * that static list, so it is filled here before either of them opens.
 */
package com.video.videostatus2018.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.video.videostatus2018.Model.ModelItem;
import com.video.videostatus2018.R;

/**
 * The start: fills the status texts from resources and opens the video list or the text list.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Clearing first keeps a second create from appending the same texts again.
        ListActivity.al_sar.clear();
        String[] sar = getResources().getStringArray(R.array.sar_list);
        for (int i = 0; i < sar.length; i++) {
            // Each item gets its zero-based index, its one-based number as text (index 0 gives
            // "1"), the text itself and null.
            ListActivity.al_sar.add(new ModelItem(i, String.valueOf(i + 1), sar[i], null));
        }
        findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ListofVideoActivity.class));
            }
        });
        findViewById(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ListActivity.class));
            }
        });
    }
}
