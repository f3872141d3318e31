/*
 * Shows the image editor's brush panel: a horizontal list of brush icons read from the app assets,
 * undo and redo buttons, and cancel and VIP buttons. Choosing a brush and pressing undo or redo go
 * straight to the hosting EditImageActivityNew, which onAttach caches. Cancel and VIP clicks go to
 * the BrushActionListener passed to the constructor, along with the brush position to mark at
 * start.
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

import com.player.video.ImageEditor.AssetImages;
import com.player.video.ImageEditor.EditImageActivityNew;
import com.player.video.ImageEditor.ViewAnimations;
import com.player.video.ImageEditor.adapters.BrushAdapter;
import com.videoplayer.xvideoplayer.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class BrushFragment extends Fragment implements BrushAdapter.BrushSelectListener, View.OnClickListener {
    /**
     * Set in onAttach only when the host activity is an EditImageActivityNew; brush selection,
     * undo and redo all call into it.
     */
    private EditImageActivityNew editActivity;
    private RecyclerView brushList;
    private ArrayList<String> brushIcons;
    private ImageView undoView, redoView;
    private BrushAdapter brushAdapter;
    private ImageView cancelView, vipView;
    /**
     * Brush index marked when the list is built; stays 0 when the no-argument constructor is used.
     */
    private int selectedPosition = 0;

    public BrushFragment() {
    }

    @SuppressLint("ValidFragment")
    public BrushFragment(int selectedPosition, BrushActionListener listener) {
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    private BrushActionListener listener;
    private void initViews(View v) {
        redoView = v.findViewById(R.id.imgRedo);
        undoView = v.findViewById(R.id.imgUndo);
        redoView.setOnClickListener(this);
        undoView.setOnClickListener(this);
        // Icon names are read from the assets folder draw/icon and handed to the adapter as its
        // items.
        brushIcons = AssetImages.listAssets(getActivity(), "draw/icon");


        brushList = v.findViewById(R.id.rcvBrush);
        // Horizontal and not reversed, so the first icon sits at the left and the list scrolls
        // sideways.
        brushList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        brushAdapter = new BrushAdapter(getActivity(), this, brushIcons);
        brushList.setAdapter(brushAdapter);
        brushAdapter.setSelectedPosition(selectedPosition);
        cancelView = v.findViewById(R.id.imv_cancel_brush);
        vipView = v.findViewById(R.id.imv_check_vip_brush);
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_brush, container, false);
        initViews(v);

        // Runs after initViews, which is what assigns undoView and redoView; the two calls differ
        // only in their second argument, 500 and 600.
        ViewAnimations.slideInFromRight(undoView, 500);

        ViewAnimations.slideInFromRight(redoView, 600);
        return v;
    }


    @Override
    public void onBrushSelected(int pos) {
        // Forwards the position reported by the adapter unchanged to the editor activity.
        editActivity.setBrushSet(pos);
    }






    /**
     * One listener serves both buttons, told apart by identity; clicks on any other view do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == undoView) {
            editActivity.undo();
        } else if (v == redoView) {
            editActivity.redo();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EditImageActivityNew) {
            editActivity = (EditImageActivityNew) context;
        }
    }

    public interface BrushActionListener {
        void onCancel();

        void onVipClick();
    }
}
