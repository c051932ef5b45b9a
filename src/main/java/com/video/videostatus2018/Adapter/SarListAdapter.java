/*
 * Binds status texts to item_sar rows and renders each text as HTML. Each row sends two kinds of
 * tap through OnItemClickListener: the share view passes the item itself, and the row passes its
 * position. The list is read directly, so whoever owns it must send the usual adapter
 * notifications when it changes.
 */
package com.video.videostatus2018.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.videostatus2018.Model.ModelItem;
import com.video.videostatus2018.R;

import java.util.List;

/**
 * One row per status text, shown from its HTML; the row's share control hands the item to
 * onItemClick and a tap on the row hands its position to onItemOpen.
 */
public class SarListAdapter extends RecyclerView.Adapter<SarListAdapter.MyViewHolder> {
    List<ModelItem> al_sar;
    Context context;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ModelItem item);

        void onItemOpen(int pos);

        void ondecreasecount(ModelItem item);
    }

    public SarListAdapter(List<ModelItem> al_sar, Context context, OnItemClickListener listener) {
        this.al_sar = al_sar;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sar, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The item is captured at bind time, so share hands over the text this row was bound with,
        // while the row tap reads its position live.
        final ModelItem item = al_sar.get(position);
        // getStr_sar is parsed as HTML, so tags in the text style it instead of being shown.
        holder.tv_sar.setText(Html.fromHtml(item.getStr_sar()));
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's place at tap time, which the receiver can use
                // as an index into the same list.
                listener.onItemOpen(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_sar.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sar;
        View iv_share;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_sar = itemView.findViewById(R.id.tv_sar);
            iv_share = itemView.findViewById(R.id.iv_share);
        }
    }
}
