/*
 * Binds MoreAppItem entries to rows showing an icon loaded by Glide and the app name. Tapping
 * either the name or the icon reports the item's link, the fixed tag "dwonload" and the position
 * to the OnMoreAppClickListener, which MoreAppDialog implements to open the link.
 */
package com.player.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.videoplayer.xvideoplayer.R;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppViewHolder> {

    /**
     * Held as passed in; getItemCount and every bind read it directly.
     */
    ArrayList<MoreAppItem> items;
    Context context;
    OnMoreAppClickListener listener;

    public MoreAppAdapter(ArrayList<MoreAppItem> items, Context context, OnMoreAppClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MoreAppViewHolder holder, int position) {
        Glide.with(context).load(items.get(position).getImageUrl()).into(holder.appIcon);
        holder.appName.setText(items.get(position).getAppName());

        holder.appName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound, so the click reports that bound
                // index.
                listener.onAppClick(items.get(position).getAppLink(), "dwonload", position);
            }
        });

        holder.appIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same callback as the name click, so both views lead to one action.
                listener.onAppClick(items.get(position).getAppLink(), "dwonload", position);
            }
        });
    }

    @Override
    public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.more_app_item, parent, false);
        return new MoreAppViewHolder(view);
    }

    /**
     * Receives the item's link, a tag string and the row index.
     */
    public interface OnMoreAppClickListener {
        void onAppClick(String appLink, String tag, int position);
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.moreapp_img2);
            appName = itemView.findViewById(R.id.moreApp_name2);

        }
    }
}
