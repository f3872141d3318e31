// Stand-in for ExoPlayer 2.9 DefaultTrackSelector (MediaPlayer selects the tracks itself).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
