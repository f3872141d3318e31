/*
 * Shows a slider for one beauty type and, as the user slides, passes that type and the chosen
 * index to the hosting editor activity so smoothing is applied live. The slider starts at the
 * index given to the constructor. Reset, confirm and cancel taps are not handled here but handed
 * to the callback, so keeping or reverting the result is up to the caller. The host reference is
 * taken in onAttach, the buttons are looked up in onCreateView, and they are wired in
 * onViewCreated, which runs after it.
 */
package com.player.video.ImageEditor.editpanels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.github.channguyen.rsv.RangeSliderView;
import com.player.video.ImageEditor.EditImageActivityNew;
import com.videoplayer.xvideoplayer.R;

@SuppressLint("ValidFragment")
public class BeautyFragment extends Fragment {
    private RangeSliderView slider;
    private int currentIndex;
    private int initialIndex;
    private int beautyType;
    private ImageView resetButton;
    private ImageView confirmButton;
    private ImageView cancelButton;
    private EditImageActivityNew editActivity;
    private BeautyCallback callback;

    /**
     * On this path beautyType and both indices stay 0 and callback stays null.
     */
    public BeautyFragment() {
    }

    // Khởi tạo với loại làm đẹp, mức ban đầu và callback
    public BeautyFragment(int beautyType, int initIndex, BeautyCallback callback) {
        // Both indices start equal; only currentIndex follows later slides, so initialIndex keeps
        // the starting level given to the slider.
        this.initialIndex = initIndex;
        this.currentIndex = initIndex;
        this.beautyType = beautyType;
        this.callback = callback;
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate file layout beauty
        View view = inflater.inflate(R.layout.fragment_beauty_new, container, false);
        // set giá trị "slider" của ViewGroup
        slider = view.findViewById(R.id.rangeSlider); // KHỞI TẠO
        slider.setInitialIndex(initialIndex);
        slider.setOnSlideListener(slideListener);
        // nút huỷ
        cancelButton = view.findViewById(R.id.imv_cancel_beau);
        // nút xác nhận
        confirmButton = view.findViewById(R.id.imv_check_vip_beau);
        // nút đặt lại
        resetButton = view.findViewById(R.id.imv_reset_beau);
        return view;
    }

    // set action
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The three button fields were filled in onCreateView, which the fragment lifecycle runs
        // before this method, so they are set by now.
        super.onViewCreated(view, savedInstanceState);
        // click vào nút reset thì gọi tới hàm đặt lại
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onReset();
            }
        });
        
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onConfirm();
            }
        });

        // hủy apply
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancel();
            }
        });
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

    // lắng nghe khi kéo slider
    private RangeSliderView.OnSlideListener slideListener = new RangeSliderView.OnSlideListener() {
        // Each slide stores the index and forwards it together with beautyType, e.g. index 3 on
        // type 1 calls applySmoothing(1, 3).
        @Override
        public void onSlide(int index) {
            // log ra onSlide
            Log.e("onSlide ", " : " + index);
            // update chỉ mục hiện tại ...
            currentIndex = index;
            // ... rồi báo cho activity
            editActivity.applySmoothing(beautyType, index);
        }
    };

    public interface BeautyCallback {
        void onReset();
        void onConfirm();
        void onCancel();
    }
}
