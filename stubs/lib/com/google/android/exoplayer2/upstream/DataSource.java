// Stand-in for ExoPlayer 2.9 DataSource (MediaPlayer opens the uri itself).
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
