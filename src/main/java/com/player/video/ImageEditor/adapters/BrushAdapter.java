/*
 * Shows one brush icon for each name in iconNames and highlights one position. The icon is read
 * from draw/icon whenever a row is bound. A tap moves the highlight and then reports the position
 * to the listener; setSelectedPosition moves it without reporting.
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
 * Brush icons from assets draw/icon; a tap reports the icon's position, which picks the set draw/<position>.
 */
public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.BrushViewHolder> {

    private static final int SELECTED_COLOR = 0xff3f51b5;
    private static final int NORMAL_COLOR = 0x00000000;

    private Context context;
    /**
     * Icon file names under draw/icon; the name at index i is reported as brush i.
     */
    private ArrayList<String> iconNames;
    private int selectedPosition = 0;
    private BrushSelectListener listener;

    public interface BrushSelectListener {
        void onBrushSelected(int pos);
    }

    public BrushAdapter(Context context, BrushSelectListener listener, ArrayList<String> icons) {
        this.context = context;
        this.listener = listener;
        this.iconNames = icons;
    }

    /**
     * Moves the highlight from outside without calling the listener; every row is rebound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public class BrushViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public BrushViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgBrushIcon);
        }
    }

    @Override
    public BrushViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_brush, parent, false);
        return new BrushViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrushViewHolder holder, int position) {
        // The bitmap is loaded again each time a row is rebound, for example when it scrolls back
        // into view.
        holder.icon.setImageBitmap(AssetImages.loadBitmap(context, "draw/icon/" + iconNames.get(position)));
        holder.itemView.setBackgroundColor(position == selectedPosition ? SELECTED_COLOR : NORMAL_COLOR);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves first and the listener is called after it.
                setSelectedPosition(position);
                listener.onBrushSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconNames.size();
    }
}
