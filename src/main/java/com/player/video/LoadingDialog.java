/*
 * Shows a non-cancelable progress dialog with a custom layout and message. The constructor starts
 * a thread whose only job is to post the dialog setup to the UI thread, so context must be an
 * Activity for the cast, and the dialog field is filled asynchronously. dismiss() closes the
 * dialog if it exists and interrupts that thread.
 */
package com.player.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.videoplayer.xvideoplayer.R;

public class LoadingDialog {

    ProgressDialog dialog;
    private Thread loadingThread;

    public LoadingDialog(final Context context, final String message) {
        loadingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure while building the dialog is printed and may leave it
                        // unshown or half set up.
                        try {
                            dialog = new ProgressDialog(context);
                            dialog.show();
                            dialog.setContentView(R.layout.alter_loading);
                            TextView text = dialog.findViewById(R.id.text);
                            text.setText(message);
                            // A transparent window background leaves only the custom layout
                            // visible.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setIndeterminate(true);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        loadingThread.start();
    }


    /**
     * Does nothing if called before the posted setup has run, because dialog is still null then;
     * InterstitialAdManager waits 1000 ms before calling it.
     */
    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingThread.interrupt();
        }
    }
}
