/*
 * Inflates item_sar_page as a bare TextView for each position and fills it from the same HTML text
 * the list shows. The view itself goes back to ViewPager as the page key. Because the key is the
 * view, isViewFromObject is an identity check and destroyItem removes the key directly.
 */
package com.video.videostatus2018.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.videostatus2018.Model.ModelItem;
import com.video.videostatus2018.R;

import java.util.List;

/**
 * One page per status text, shown from its HTML.
 */
public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    List<ModelItem> al_sar;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemShare(ModelItem item);
    }

    public ViewPagerAdapter(Context context, List<ModelItem> al_sar, OnItemClickListener listener) {
        this.context = context;
        this.al_sar = al_sar;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return al_sar.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the page is added once below and then returned.
        TextView page = (TextView) LayoutInflater.from(context).inflate(R.layout.item_sar_page, container, false);
        page.setText(Html.fromHtml(al_sar.get(position).getStr_sar()));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
