/*
 * Lists fixed adjust titles and keeps the highlighted index itself. A tap moves the highlight,
 * rebinds every row and passes the tapped position to the listener.
 */
package com.player.video.ImageEditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xvideoplayer.R;

/**
 * The seven adjust modes; a tap reports the mode number, which is the item's position.
 */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder> {

    /**
     * ARGB colours: opaque indigo behind the selected title and opaque dark grey behind the
     * others.
     */
    private static final int SELECTED_COLOR = 0xff3f51b5;
    private static final int NORMAL_COLOR = 0xff424242;

    private Context context;
    /**
     * The array order fixes the mode numbers: Bright is 0, Exposure 3, Fade 6.
     */
    private String[] titles = new String[]{"Bright", "Contrast", "Saturate", "Exposure", "Warmth", "Sharpen", "Fade"};
    /**
     * Starts at 0, so Bright is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private OnAdjustSelectedListener listener;

    public interface OnAdjustSelectedListener {
        void onAdjustSelected(int mode);
    }

    public AdjustAdapter(Context context, OnAdjustSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public class AdjustViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public AdjustViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvAdjust);
        }
    }

    @Override
    public AdjustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adjust, parent, false);
        return new AdjustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdjustViewHolder holder, int position) {
        holder.title.setText(titles[position]);
        holder.title.setBackgroundColor(position == selectedPosition ? SELECTED_COLOR : NORMAL_COLOR);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Every row is rebound, so the old highlight clears and the new one shows before
                // the listener runs.
                notifyDataSetChanged();
                listener.onAdjustSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
