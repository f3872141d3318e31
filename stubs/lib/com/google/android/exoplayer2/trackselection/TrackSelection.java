// Stand-in for ExoPlayer 2.9 TrackSelection (MediaPlayer selects the tracks itself).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
