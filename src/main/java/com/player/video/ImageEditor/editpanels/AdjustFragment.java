package com.player.video.ImageEditor.editpanels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.player.video.AppPrefs;
import com.player.video.ImageEditor.EditImageActivityNew;
import com.player.video.ImageEditor.ViewAnimations;
import com.player.video.ImageEditor.adapters.AdjustAdapter;
import com.videoplayer.xvideoplayer.R;

// fragment căn chỉnh hình ảnh
@SuppressLint("ValidFragment")
public class AdjustFragment extends Fragment {
    /**
     * Mode numbers shared by the seekbar listener and selectMode: 0 brightness, 1 contrast, 2
     * saturation, 3 exposure, 4 warmth, 5 sharpness, 6 fade. Each value is kept on the seekbar's
     * scale, which is 0–100 except exposure 0–200 and sharpness 0–80.
     */
    private AdjustAdapter adapter;
    private RecyclerView recyclerView;
    private SeekBar seekBar;
    private ImageView cancelButton;
    private ImageView confirmButton;
    private int selectedMode = 0; // current adjust mode
    /**
     * These initial values are replaced by the constructor arguments; the no-argument constructor,
     * which the system uses to restore the panel, keeps them.
     */
    private int brightness = 50;
    private int contrast = 50;
    private int saturation = 50;
    private int fade = 0;
    private int exposure = 100;
    private int warmth = 50;
    private int sharpness = 30;
    private EditImageActivityNew editActivity;

    // SETTING ADJUST
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // sự thay đổi tiến trình
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked. Programmatic setProgress calls from selectMode and
            // onCreateView also land here, store the value for the selected mode and forward it to
            // the activity.
            switch (selectedMode) {
                case 0: brightness = seekBar.getProgress(); break;
                case 1: contrast = seekBar.getProgress(); break;
                case 2: saturation = seekBar.getProgress(); break;
                case 3: exposure = seekBar.getProgress(); break;
                case 4: warmth = seekBar.getProgress(); break;
                case 5: sharpness = seekBar.getProgress(); break;
                case 6: fade = seekBar.getProgress(); break;
            }

            // báo giá trị mới của chế độ hiện tại cho activity
            editActivity.setAdjustmentValue(selectedMode, seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    private AdjustCallback callback;

    public AdjustFragment() {
    }

    // Constructor
    public AdjustFragment(
            // độ bão hoà
            int saturation,
            // độ sáng
            int brightness,
            // độ tương phản
            int contrast,
            // độ phơi sáng
            int exposure,
            // độ ấm
            int warmth,
            // độ sắc nét
            int sharpness,
            // độ phai màu
            int fade,
            // callback khi bấm xác nhận / huỷ
            AdjustCallback callback) {
        // Parameter order is saturation, brightness, contrast, exposure, warmth, sharpness, fade,
        // which differs from the mode numbers 0–6. All are plain ints, so a swapped argument still
        // compiles.
        this.fade = fade;
        this.saturation = saturation;
        this.brightness = brightness;
        this.contrast = contrast;
        this.exposure = exposure;
        this.warmth = warmth;
        this.sharpness = sharpness;
        this.callback = callback;
    }

    // khởi tạo Views
    @SuppressLint("WrongConstant")
    private void initViews(View root) {
        seekBar = root.findViewById(R.id.seekBarAdjust);
        recyclerView = root.findViewById(R.id.rcvAdjust);
        // adapter => khởi tạo Adapter
        adapter = new AdjustAdapter(getContext(), new AdjustAdapter.OnAdjustSelectedListener() {
            @Override
            public void onAdjustSelected(int mode) {
                // selectMode expects a mode in 0–6. Any other value only updates selectedMode and
                // fades the seekbar in, leaving its max unchanged.
                selectMode(mode);
            }
        });

        // Khởi tạo layout manager
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 7);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Grid of 7 spans, the same count as the modes 0–6 in selectMode.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    // chọn chế độ và đưa seekbar về giá trị đã lưu của chế độ đó
    private void selectMode(int mode) {
        selectedMode = mode;
        // hiệu ứng hiển thị cho seek bar
        ViewAnimations.fadeIn(seekBar);
        // setMax reports the old progress to the listener, which would store it for the new mode.
        seekBar.setOnSeekBarChangeListener(null);
        switch (mode) {
            case 0:
                // Max is set right away, but the stored value only on a later turn of the UI
                // message queue.
                seekBar.setMax(100);
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(brightness);
                    }
                });
                break;
            case 1:
                seekBar.setMax(100);
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(contrast);
                    }
                });
                break;
            case 2:
                seekBar.setMax(100);
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(saturation);
                    }
                });
                break;
            case 3:
                // Exposure is the only mode with a 0–200 range.
                seekBar.setMax(200);
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(exposure);
                    }
                });
                break;
            case 4:
                seekBar.setMax(100);
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(warmth);
                    }
                });
                break;
            case 5:
                // Sharpness range is 0–80.
                seekBar.setMax(80);
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(sharpness);
                    }
                });
                break;
            case 6:
                seekBar.setMax(100);
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read first: the listener stores the 50 as the fade.
                        int savedFade = fade;
                        seekBar.setProgress(50);
                        seekBar.setProgress(savedFade);
                    }
                });
                break;
        }
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    AppPrefs appPrefs;

    /**
     * Opens on mode 0 (brightness) with max 100, matching the initial selectedMode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // khởi tạo AppPrefs
        appPrefs = new AppPrefs(getContext());
        // inflate layout
        View root = inflater.inflate(R.layout.fragment_adjust_new, container, false);
        // khởi tạo view ngay đây
        initViews(root);
        // set sự kiện cho thanh seekbar
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // set max cho thanh seekbar
        seekBar.setMax(100);
        // đặt giá trị sau khi seekbar sẵn sàng
        seekBar.post(new Runnable() {
            // The listener is attached before this runs, so the starting brightness is forwarded
            // to the activity, but only if it differs from the seekbar's current progress.
            @Override
            public void run() {
                // set giá trị progress
                seekBar.setProgress(brightness);
            }
        });
        // nút huỷ
        cancelButton = root.findViewById(R.id.imv_cancel_adjust);

        // nút xác nhận
        confirmButton = root.findViewById(R.id.imv_check_vip_adjust);

        // bấm xác nhận
        confirmButton.setOnClickListener(new View.OnClickListener() {
            // callback comes only from the constructor and is not null-checked. Both buttons rely
            // on it.
            @Override
            public void onClick(View view) {
                // click xong gọi tới hàm callback
                callback.onConfirm();
            }
        });
        // bấm huỷ
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // click xong gọi tới hàm callback
                callback.onCancel();
            }
        });

        return root;
    }

    // GET ATTACH FROM activity.
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // editActivity stays null unless the host is EditImageActivityNew, and the seekbar
        // listener calls it without a check.
        if (activity instanceof EditImageActivityNew) {
            editActivity = (EditImageActivityNew) activity;
        }
    }

    public interface AdjustCallback {
        void onConfirm();
        void onCancel();
    }
}
