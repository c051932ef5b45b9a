/*
 * Binds a list of video models to item_video rows: each row shows the model's title, and its
 * background comes from the model's current flag. Taps go out through CatAdapterbigCallback as a
 * position. The owning screen then decides what to play and which model to flag, and setitem swaps
 * in a changed list.
 */
package com.video.videostatus2018.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.videostatus2018.Model.model;
import com.video.videostatus2018.R;

import java.util.ArrayList;

/**
 * One row per video, titled by the model's title; the current video's row is highlighted and a
 * tap on a row is handed to the callback with its position.
 */
public class Customadapter extends RecyclerView.Adapter<Customadapter.MyViewHolder> {
    Context context;
    ArrayList<model> al_list;
    /**
     * Receives row taps. It is called without a null check, so it must be set.
     */
    CatAdapterbigCallback callback;

    public interface CatAdapterbigCallback {
        void onItemClicked(int position);
    }

    public Customadapter(Context context, ArrayList<model> al_list, CatAdapterbigCallback callback) {
        this.context = context;
        this.al_list = al_list;
        this.callback = callback;
    }

    /**
     * Replaces the backing list; with isnotify false the rows keep the old data until the caller
     * notifies the adapter itself.
     */
    public void setitem(ArrayList<model> al_list, boolean isnotify) {
        this.al_list = al_list;
        if (isnotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        model item = al_list.get(position);
        holder.tv_title.setText(item.getTitle());
        // The flag is read at bind time, so a changed flag shows only after the row is bound
        // again, for example through setitem with isnotify true.
        holder.itemView.setBackgroundResource(item.isIscurrentclick() ? R.color.colorAccent : android.R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time rather than the bound one, so a row that
                // moved since binding reports where it is now.
                callback.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
