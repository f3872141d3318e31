/*
 * Home activity that swaps a videos or images fragment into the main container and opens
 * PassCodeActivity for the vault. The button of the tab on show is disabled and the other enabled,
 * so tapping the current tab does nothing. An intent extra "Screen" equal to "Images" opens the
 * images tab; any other value, or none, opens videos.
 */
package com.player.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.player.video.Hidden.PassCodeActivity;
import com.player.video.ui.Local_Images.LocalImagesFragment;
import com.player.video.ui.Local_Videos.LocalVideosFragment;
import com.videoplayer.xvideoplayer.R;

/**
 * Home screen: the videos tab, the images tab, the vault entry and the passcode change.
 */
public class MainActivity2 extends AppCompatActivity {

    Button videosButton, imagesButton, vaultButton, changePassCodeButton;

    /**
     * images must match the fragment passed, or the wrong button is left disabled.
     */
    public void showFragment(Fragment fragment, boolean images) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
        videosButton.setEnabled(images);
        imagesButton.setEnabled(!images);
    }

    public void openPassCode(int state) {
        Intent intent = new Intent(this, PassCodeActivity.class);
        // The state values 1, 3 and 4 come from the buttons below; what each means is decided by
        // PassCodeActivity.
        intent.putExtra("state", state);
        intent.putExtra("folder", "Hidden Videos");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        videosButton = findViewById(R.id.btn_videos);
        imagesButton = findViewById(R.id.btn_images);
        vaultButton = findViewById(R.id.btn_vault);
        changePassCodeButton = findViewById(R.id.btn_change_passcode);

        videosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new LocalVideosFragment(), false);
            }
        });
        imagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new LocalImagesFragment(), true);
            }
        });
        vaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored passcode sends state 1, and any stored one sends state 4.
                openPassCode(new AppPrefs(MainActivity2.this).getPassCode().isEmpty() ? 1 : 4);
            }
        });
        changePassCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPassCode(3);
            }
        });

        // Calling equals on the literal means a missing extra (null) falls through to the videos
        // tab instead of throwing.
        if ("Images".equals(getIntent().getStringExtra("Screen"))) {
            showFragment(new LocalImagesFragment(), true);
        } else {
            showFragment(new LocalVideosFragment(), false);
        }
    }
}
