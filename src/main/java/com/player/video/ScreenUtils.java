/*
 * Measures screen and navigation bar sizes in pixels and finds the Activity behind a Context.
 * hasNavigationBar decides whether an on-screen bar exists, and getNavigationBarHeight reads the
 * platform's own dimension only in that case. The size getters optionally add that height to the
 * display metrics.
 */
package com.player.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * The height of the navigation bar (0 if there is no bar)
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        // Looks up the platform's "navigation_bar_height" dimension by name in the "android"
        // package, in pixels for the current density.
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    /**
     * The height of the screen, optionally including the navigation bar height
     */
    public static int getScreenHeight(Context context, boolean holdNavigationBar) {

        if (holdNavigationBar) {
            // Plain addition; for example, 1920 plus a 126 px bar gives 2046.
            return context.getResources().getDisplayMetrics().heightPixels + getNavigationBarHeight(context);
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The width of the screen, optionally including the navigation bar height
     */
    public static int getScreenWidth(Context context, boolean holdNavigationBar) {
        if (holdNavigationBar) {
            return context.getResources().getDisplayMetrics().widthPixels + getNavigationBarHeight(context);
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }


    /**
     * Check if there is an onscreen navigation bar
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        // getRealSize includes system decorations while getSize excludes them, so a difference in
        // either dimension counts as a bar. For example, a real height of 2340 against 2214 counts
        // as one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = getWindowManager(context).getDefaultDisplay();

            Point realDisplaySize = new Point();
            Point displaySize = new Point();

            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);

            hasNavigationBar = realDisplaySize.x != displaySize.x
                    || realDisplaySize.y != displaySize.y;
        } else {
            // Before API 17 there is no real-size query, so a device with neither a permanent menu
            // key nor a hardware back key is assumed to draw an on-screen bar.
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            hasNavigationBar = !hasMenuKey && !hasBackKey;
        }
        return hasNavigationBar;
    }

    /**
     * Walks down the ContextWrapper chain through getBaseContext until it reaches an Activity.
     * Null input, or a context that is not a wrapper, returns null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

}
