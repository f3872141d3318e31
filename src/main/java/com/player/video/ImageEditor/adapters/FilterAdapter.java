/*
 * Lists every filter type with a thumbnail and highlights the chosen one. Binding a row queues
 * that row's render once. The worker builds a one-filter group and runs it through a
 * FilterProcessor it creates on first use. It posts the bitmap to the main thread, which stores it
 * and rebinds that row. Detaching the adapter queues the processor's release behind any pending
 * renders and then stops the worker.
 */
package com.player.video.ImageEditor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.ImageEditor.filter.advanced.FilterGroup;
import com.player.video.ImageEditor.filters.FilterFactory;
import com.player.video.ImageEditor.filters.FilterType;
import com.player.video.ImageEditor.gpu.render.FilterProcessor;
import com.videoplayer.xvideoplayer.R;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every FilterType in enum order (NONE first, so position 0 means no filter), each shown as the
 * preview bitmap run through its filter. The previews are rendered one by one on a worker thread
 * that owns its own FilterProcessor; until a preview is ready the plain preview bitmap shows.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private static final int SELECTED_COLOR = 0xff3f51b5;
    private static final int NORMAL_COLOR = 0x00000000;

    private final Context context;
    private final Bitmap preview;
    private final FilterItemListener listener;
    /**
     * Snapshot of the enum; each per-position array below is indexed the same way.
     */
    private final FilterType[] types = FilterType.values();
    /**
     * Null until that position's render is posted back; written only on the main thread.
     */
    private final Bitmap[] filteredPreviews = new Bitmap[types.length];
    /**
     * Marks positions already queued, so a rebind, including the one after a render finishes,
     * never queues the same position twice.
     */
    private final boolean[] requested = new boolean[types.length];
    /**
     * A single thread, so the processor and its GL state are touched by one thread only and
     * renders finish in the order the rows were first bound.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Used on the worker thread only, where its EGL context is current.
    private FilterProcessor processor;
    private int selectedPosition = 0;

    public interface FilterItemListener {
        void onFilterSelected(int position, FilterType type);
    }

    public FilterAdapter(Context context, Bitmap preview, FilterItemListener listener) {
        this.context = context;
        this.preview = preview;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgFilterPreview);
            name = itemView.findViewById(R.id.tvFilterName);
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        String typeName = types[position].name();
        // Enum name with only its first letter kept upper case: NONE becomes None, IMAGE_ADJUST
        // becomes Image_adjust.
        holder.name.setText(typeName.charAt(0) + typeName.substring(1).toLowerCase(Locale.US));
        holder.image.setImageBitmap(filteredPreviews[position] != null ? filteredPreviews[position] : preview);
        holder.itemView.setBackgroundColor(position == selectedPosition ? SELECTED_COLOR : NORMAL_COLOR);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                listener.onFilterSelected(position, types[position]);
            }
        });
        // With no preview nothing is rendered and every row shows a null image. The flag is set
        // before queueing so a pending position is not queued again.
        if (preview != null && !requested[position]) {
            requested[position] = true;
            renderPreview(position);
        }
    }

    private void renderPreview(final int position) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                FilterGroup group = new FilterGroup();
                group.addFilter(FilterFactory.createFilter(types[position], context));
                // IMAGE_ADJUST has no filter of its own: the plain preview stays.
                if (group.getFilterCount() == 0) {
                    return;
                }
                // Created lazily on the worker, so its setup happens on the thread that later uses
                // it.
                if (processor == null) {
                    processor = new FilterProcessor(context);
                }
                // init runs on every render, before the new source is set and the group is
                // processed.
                processor.init();
                processor.setSource(preview);
                processor.process(group);
                final Bitmap output = processor.getOutput();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // notifyItemChanged rebinds only this row, which now picks up the stored
                        // bitmap; requested is already true, so no new render starts.
                        filteredPreviews[position] = output;
                        notifyItemChanged(position);
                    }
                });
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The GL context is freed on the thread it belongs to, after the queued previews.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (processor != null) {
                    processor.release();
                }
            }
        });
        // shutdown lets the queued renders and the release finish, but the executor accepts no new
        // tasks after it.
        worker.shutdown();
    }

    @Override
    public int getItemCount() {
        return types.length;
    }
}
