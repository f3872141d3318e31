// Stand-in for ExoPlayer 2.9 DefaultBandwidthMeter (MediaPlayer measures nothing the app reads).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
