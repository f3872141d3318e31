// Stand-in for ExoPlayer 2.9 TrackGroupArray: only named in listener signatures.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
