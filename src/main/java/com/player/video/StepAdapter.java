/*
 * Binds a list of VideoEntry values to rows with an image and a label. Each entry's code is used
 * as the image resource id and its label as the text, and the rows have no click handling.
 */
package com.player.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xvideoplayer.R;

import java.util.ArrayList;

public class StepAdapter extends RecyclerView.Adapter<StepAdapter.StepViewHolder> {

    ArrayList<VideoEntry> steps;
    Context context;

    /**
     * The list is used as given, and its size drives getItemCount.
     */
    public StepAdapter(ArrayList<VideoEntry> steps, Context context) {
        this.steps = steps;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    @Override
    public void onBindViewHolder(final StepViewHolder holder, final int position) {

        // getCode is passed straight to setImageResource, so it has to be a drawable resource id.
        holder.stepNumberImage.setImageResource(steps.get(position).getCode());
        holder.stepText.setText(steps.get(position).getLabel());
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.stap_item_file, parent, false);
        return new StepViewHolder(view);
    }

    public class StepViewHolder extends RecyclerView.ViewHolder {
        ImageView stepNumberImage;
        TextView stepText;

        public StepViewHolder(View itemView) {
            super(itemView);
            stepNumberImage = itemView.findViewById(R.id.numbar);
            stepText = itemView.findViewById(R.id.step);

        }
    }
}
