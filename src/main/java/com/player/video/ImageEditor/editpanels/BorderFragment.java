/*
 * Lets the user pick a border from icons listed in the assets folder "border/icon" and forwards
 * each picked position to the hosting editor activity. initViews, run from onCreateView, loads the
 * paths and builds a horizontal list whose adapter reports taps back through onBorderSelected. It
 * also marks and scrolls to the index passed to the constructor. Confirm and cancel only call the
 * callback, leaving the result to the caller.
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.player.video.ImageEditor.AssetImages;
import com.player.video.ImageEditor.EditImageActivityNew;
import com.player.video.ImageEditor.adapters.BorderAdapter;
import com.videoplayer.xvideoplayer.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class BorderFragment extends Fragment implements BorderAdapter.OnBorderSelectedListener {
    private RecyclerView recyclerView;
    private BorderAdapter adapter;
    private int selectedIndex = 0;
    private ArrayList<String> borderPaths;
    private EditImageActivityNew editActivity;
    private ImageView cancelButton;
    private ImageView confirmButton;
    private BorderCallback callback;

    /**
     * On this path selectedIndex stays 0 and callback stays null.
     */
    public BorderFragment() {
    }

    // contructor
    @SuppressLint("ValidFragment")
    public BorderFragment(int selectedIndex, BorderCallback callback) {
        this.selectedIndex = selectedIndex;
        this.callback = callback;
    }
    // khởi tạo recycler view
    @SuppressLint("WrongConstant")
    private void initViews(View root) {
        // lấy danh sách icon viền trong assets
        borderPaths = AssetImages.listAssets(getActivity(), "border/icon");
        recyclerView = root.findViewById(R.id.rcvBorder);
        // Khởi tạo linearmanager - 
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Khởi tạo adapter với các tham số context/ listener / path
        adapter = new BorderAdapter( getActivity(), this, borderPaths);
        recyclerView.setAdapter(adapter);
        // chọn và cuộn tới viền đang dùng
        adapter.setSelectedPosition(selectedIndex);
        recyclerView.scrollToPosition(selectedIndex);



        // Both buttons come from the same inflated root and only delegate to callback; closing the
        // panel is left to the caller.
        cancelButton = root.findViewById(R.id.imv_cancel_frame);
        confirmButton = root.findViewById(R.id.imv_check_vip_frame);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // click xong gọi tới hàm callback
                callback.onConfirm();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // click xong gọi tới hàm callback
                callback.onCancel();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_border, container, false);
        initViews(root);
        return root;
    }

    // báo viền được chọn cho activity
    @Override
    public void onBorderSelected(int index) {
        // The index from the adapter goes to the activity unchanged; selectedIndex is not updated
        // here, so it keeps the value from the constructor.
        editActivity.setBorder(index);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Only an EditImageActivityNew host is kept; with any other context editActivity stays
        // null.
        if (activity instanceof EditImageActivityNew) {
            editActivity = (EditImageActivityNew) activity;
        }
    }


    public interface BorderCallback {
        void onConfirm();
        void onCancel();
    }
}
