/*
 * Shows one icon for each name in iconNames and highlights one position. Each bind reads the icon
 * from the border/icon asset folder. A tap or a call to setSelectedPosition moves the highlight
 * and rebinds all rows; only a tap also notifies the listener.
 */
package com.player.video.ImageEditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.ImageEditor.AssetImages;
import com.videoplayer.xvideoplayer.R;

import java.util.ArrayList;

/**
 * Border icons from assets border/icon; a tap reports the icon's position as the border index.
 */
public class BorderAdapter extends RecyclerView.Adapter<BorderAdapter.BorderViewHolder> {

    private static final int SELECTED_COLOR = 0xff3f51b5;
    /**
     * Fully transparent, so unselected rows show no background of their own.
     */
    private static final int NORMAL_COLOR = 0x00000000;

    private Context context;
    /**
     * File names relative to border/icon; their order fixes the index reported for each icon.
     */
    private ArrayList<String> iconNames;
    private int selectedPosition = 0;
    private OnBorderSelectedListener listener;

    public interface OnBorderSelectedListener {
        void onBorderSelected(int index);
    }

    public BorderAdapter(Context context, OnBorderSelectedListener listener, ArrayList<String> iconNames) {
        this.context = context;
        this.listener = listener;
        this.iconNames = iconNames;
    }

    /**
     * Lets the caller move the highlight, for example to restore a choice, without firing the
     * listener.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public class BorderViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public BorderViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgBorderIcon);
        }
    }

    @Override
    public BorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_border, parent, false);
        return new BorderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BorderViewHolder holder, int position) {
        // The asset path is the folder plus the name, so a name "1.png" reads border/icon/1.png;
        // it is read again each time the row is bound.
        holder.icon.setImageBitmap(AssetImages.loadBitmap(context, "border/icon/" + iconNames.get(position)));
        holder.itemView.setBackgroundColor(position == selectedPosition ? SELECTED_COLOR : NORMAL_COLOR);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves first, so the list already shows the new choice when the
                // listener reacts.
                setSelectedPosition(position);
                listener.onBorderSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconNames.size();
    }
}
