// Stand-in for ExoPlayer 2.9 ExtractorsFactory (MediaPlayer picks the container format itself).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
