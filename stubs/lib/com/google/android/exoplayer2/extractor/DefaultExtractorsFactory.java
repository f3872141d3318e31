// Stand-in for ExoPlayer 2.9 DefaultExtractorsFactory (MediaPlayer picks the container format itself).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
