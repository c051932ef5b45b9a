/*
 * Shows the items of ListActivity.al_sar in a ViewPager opened at ListActivity.posofsar, with
 * neighbouring pages peeking in at the sides. A page transformer fades those neighbours and
 * shortens them. The page-change listener keeps page_pos on the selected page, and the share
 * button sends that item's HTML text, converted to styled text, with the app's store link as the
 * subject.
 */
package com.video.videostatus2018.Activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.video.videostatus2018.Adapter.ViewPagerAdapter;
import com.video.videostatus2018.Model.ModelItem;
import com.video.videostatus2018.R;

public class SarPagerActivity extends AppCompatActivity {
    ViewPager vp_sar;
    ViewPagerAdapter vpadpter;
    /**
     * Starts at the pager's opening item, so sharing before any swipe sends that item.
     */
    int page_pos=ListActivity.posofsar;
    int swipe=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sar_pager);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        vp_sar=findViewById(R.id.vp_sar);
        // With clipping off and 120 px of side padding, each page is narrower than the pager, and
        // the 40 px margin separates it from the neighbours shown in the padding.
        vp_sar.setClipToPadding(false);
        vp_sar.setPadding(120,0,120,0);
        vp_sar.setPageMargin(40);
        vpadpter=new ViewPagerAdapter(SarPagerActivity.this, ListActivity.al_sar, new ViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemShare(ModelItem item) {
            }
        });
        vp_sar.setAdapter(vpadpter);
        vp_sar.setCurrentItem(ListActivity.posofsar);
        Point screen = new Point();
        getWindowManager().getDefaultDisplay().getSize(screen);
        // Page position is measured from startOffset; on a 1080 px wide screen it is 100 / 880 ≈
        // 0.114.
        float startOffset = (100/((float)(screen.x - 200)));
        vp_sar.setPageTransformer(false, new ViewPager.PageTransformer()
        {
            @Override
            public void transformPage(View page, float position)
            {
                int pageWidth = vp_sar.getMeasuredWidth() - vp_sar.getPaddingLeft() - vp_sar.getPaddingRight();
                int pageHeight = vp_sar.getHeight();
                int paddingLeft = vp_sar.getPaddingLeft();

                // transformPos is the page's left edge relative to the scrolled start of the
                // content area, in page widths: 0 for the centred page and ±1 for its neighbours.
                float transformPos = (float) (page.getLeft() - (vp_sar.getScrollX() + paddingLeft)) / pageWidth;

                int shift = pageHeight/10;
                // Alpha is | |t| − 1 | + 0.5, so the centred page (t = 0) gets 1.5 and a neighbour
                // (t = ±1) gets 0.5.
                final float normalizedposition = Math.abs(Math.abs(transformPos) - 1);
                page.setAlpha(normalizedposition+0.5f);
                float absPosition = Math.abs(position - startOffset);
                // Height scale falls linearly from 1 at startOffset to 0.7 one page away and stays
                // at 0.7 beyond that; at a distance of 0.5 it is 1 − 0.15 = 0.85.
                if (absPosition >= 1)
                {
                    page.setScaleY(0.7f);
                }
                else
                {
                    float scale = (-0.3f * absPosition) + 1;
                    page.setScaleY(scale);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                String subject="https://play.google.com/store/apps/details?id="+getPackageName();
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(ListActivity.al_sar.get(page_pos).getStr_sar()));
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }
        });
        vp_sar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps page_pos on the selected page so the share button sends the item in view.
                page_pos=position;
                swipe++;
                if(swipe>2){
                    swipe=0;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
