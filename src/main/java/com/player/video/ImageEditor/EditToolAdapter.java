/*
 * Supplies a RecyclerView with six editing tools, each shown as an icon with a title taken from
 * the same array position. Every bound item is sized to one sixth of the screen width. A click on
 * an item passes that item's position to the OnToolClickListener given in the constructor.
 */
package com.player.video.ImageEditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xvideoplayer.R;

public class EditToolAdapter extends RecyclerView.Adapter<EditToolAdapter.ToolViewHolder> {

    private Context context;
    /**
     * icons and titles are parallel arrays, so one index names one tool. getItemCount uses
     * icons.length, which means titles needs at least as many entries.
     */
    private int[] icons = new int[]{
            R.drawable.ic_whitenning,
            R.drawable.ic_smothing,
            R.drawable.ic_filter_edit,

            R.drawable.ic_brush,
            R.drawable.ic_frame,
            R.drawable.ic_adjust
    };

    private String[] titles = new String[]{"White" , "Smooth" , "Filter", "Brush", "Frame", "Adjust"};
    private OnToolClickListener listener;

    public interface OnToolClickListener {
        void onToolClick(int position);
    }

    public EditToolAdapter(Context context, OnToolClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        ViewGroup.LayoutParams layoutParams;

        public ToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgIconEdit);
            title = itemView.findViewById(R.id.tvTitleEdit);
            // Keeps the inflated item's layout params so onBindViewHolder can change their width
            // in place.
            layoutParams = itemView.getLayoutParams();
        }
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_edit, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        // Six tools share the screen width
        holder.layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 6;
        // Needed so that a recycled view actually picks up the new width.
        holder.itemView.requestLayout();
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, for example 4 for the Frame tool.
                listener.onToolClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }
}
