/*
 * Shows a fixed three-step cast guide in a vertical list and offers a button that leaves for the
 * system cast settings. Each step is a VideoEntry pairing a drawable with a string, rendered by
 * StepAdapter.
 */
package com.player.video;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xvideoplayer.R;

import java.util.ArrayList;

/**
 * Shows the steps for casting to a TV and hands the user to the system's cast settings.
 */
public class Casting_Activity extends AppCompatActivity {

    RecyclerView stepsView;
    StepAdapter stepAdapter;
    /**
     * Filled once in onCreate before the adapter is built; the order of the adds is the order
     * shown.
     */
    ArrayList<VideoEntry> steps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casting);

        steps.add(new VideoEntry(R.drawable.cast_step_one, getString(R.string.cast_step_wifi)));
        steps.add(new VideoEntry(R.drawable.cast_step_two, getString(R.string.cast_step_settings)));
        steps.add(new VideoEntry(R.drawable.cast_step_three, getString(R.string.cast_step_device)));

        stepsView = findViewById(R.id.recycler_steps);
        stepsView.setLayoutManager(new LinearLayoutManager(this));
        stepAdapter = new StepAdapter(steps, this);
        stepsView.setAdapter(stepAdapter);

        findViewById(R.id.btn_cast_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CAST_SETTINGS is a system settings screen, so picking a device happens
                // outside this app.
                startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
            }
        });
    }
}
