// Stand-in for ExoPlayer 2.9 TrackSelectionArray: only named in listener signatures.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
