// Stand-in for ExoPlayer 2.9 DefaultDataSourceFactory (MediaPlayer opens the uri itself).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
