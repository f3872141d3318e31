/*
 * Static helpers that run one-off view animations: a fade-in, slides in from the right or from
 * below, and a slide down that then hides the view and pops the fragment back stack.
 */
package com.player.video.ImageEditor;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.FragmentManager;

public class ViewAnimations {


    public static void fadeIn(View v) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        v.startAnimation(fadeIn);
    }

    public static void slideInFromRight(View v, int duration) {
        // Always starts 1000 px to the right, whatever the width of the view or screen.
        TranslateAnimation slide = new TranslateAnimation(1000, 0, 0, 0);
        slide.setDuration(duration);
        slide.setInterpolator(new DecelerateInterpolator());
        v.startAnimation(slide);
    }

    /**
     * Slides the view down by its own height over 200 ms. fillAfter holds it there until the end
     * callback hides it, clears the animation and pops the top back-stack entry.
     */
    public static void slideOutAndHide(View v, final FragmentManager fragmentManager) {

        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, v.getHeight());
        slide.setDuration(200);
        slide.setFillAfter(true);
        v.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.INVISIBLE);
                v.clearAnimation();

                fragmentManager.popBackStack();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });

    }

    public static void slideUpIn(View v) {

        // The view is made visible at once and slides up from one height below; a view that hasn't
        // been laid out yet has height 0 and doesn't move.
        TranslateAnimation slide = new TranslateAnimation(0, 0, v.getHeight(), 0);
        slide.setDuration(200);
        slide.setFillAfter(true);
        v.startAnimation(slide);
        v.setVisibility(View.VISIBLE);
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });

    }

}
