/*
 * Pages through a list of image files full-screen in a ViewPager, one page per file.
 * instantiateItem inflates a page, loads the file into a zoomable PhotoView with Glide, attaches
 * it to the pager and returns the root view as the page key; isViewFromObject and destroyItem rely
 * on that key being the same view object.
 */
package com.player.video.Local_Images;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.videoplayer.xvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

public class FullscreenImageAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<File> files;
    private LayoutInflater inflater;

    public FullscreenImageAdapter(Activity activity, ArrayList<File> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key returned by instantiateItem is the inflated
        // view itself; the cast requires the page layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = this.inflater.inflate(R.layout.layout_fullscreen_image, container, false);
        PhotoView imgDisplay = viewLayout.findViewById(R.id.photo_view);
        // FIT_CENTER shows the whole image scaled to fit before any user zoom.
        imgDisplay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this.activity)
                .load(this.files.get(position))
                .into(imgDisplay);
        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
