/*
 * Shows the image editor's filter panel as a horizontal list whose previews are built from the
 * editor's scaled bitmap. onAttach must cache the EditImageActivityNew host before onCreateView
 * reads editActivity.scaledBitmap, and the fragment lifecycle calls onAttach first. Choosing a
 * filter passes its position and FilterType to setTexture, while cancel and VIP clicks go to the
 * FilterActionListener given to the constructor.
 */
package com.player.video.ImageEditor.editpanels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.player.video.ImageEditor.EditImageActivityNew;
import com.player.video.ImageEditor.adapters.FilterAdapter;
import com.player.video.ImageEditor.filters.FilterType;
import com.videoplayer.xvideoplayer.R;

@SuppressLint("ValidFragment")
public class FilterFragment extends Fragment {
    private EditImageActivityNew editActivity;
    private RecyclerView filterList;
    private FilterAdapter filterAdapter;
    private ImageView cancelView, vipView;
    /**
     * Position of the filter to mark and scroll to; 0 with the no-argument constructor.
     */
    private int selectedPosition = 0;

    public FilterFragment() {
    }

    public FilterFragment(int selectedPosition, FilterActionListener listener) {
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    private FilterActionListener listener;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filter_new, container, false);
        filterList = v.findViewById(R.id.rcvFilter);
        filterList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(getContext(), editActivity.scaledBitmap, new FilterAdapter.FilterItemListener() {
            @Override
            public void onFilterSelected(int position, FilterType filterType) {
                editActivity.setTexture(position, filterType);
            }
        });
        cancelView = v.findViewById(R.id.imv_cancel_filter);
        vipView = v.findViewById(R.id.imv_check_vip_filter);
        vipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onVipClick();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
            }
        });


        // The selected position is set before the adapter is attached, and the list is then
        // scrolled to it. This way the filter given to the constructor is both marked and in view.
        filterAdapter.setSelectedPosition(selectedPosition);
        filterList.setAdapter(filterAdapter);
        filterList.scrollToPosition(selectedPosition);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the host only when it is the editor activity; otherwise editActivity stays null.
        if (context instanceof EditImageActivityNew) {
            editActivity = (EditImageActivityNew) context;
        }
    }

    public interface FilterActionListener {
        void onCancel();

        void onVipClick();
    }
}
