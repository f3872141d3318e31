/*
 * Passes process lifecycle events to an AppOpenSplashManager. Only ON_START is acted on, by
 * calling the manager's onStart(), and a catch-all call returns at once. When a logger is given,
 * it must approve the call before onStart() runs.
 */
package com.player.video.Ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenSplashManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenSplashManager manager;

    AppOpenSplashManager_LifecycleAdapter(AppOpenSplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                manager.onStart();
            }
            return;
        }
    }
}
