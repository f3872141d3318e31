// Stand-in for ExoPlayer 2.9 BandwidthMeter (MediaPlayer measures nothing the app reads).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
