// Stand-in for ExoPlayer's DefaultDataSourceFactory: keeps the user agent for HTTP.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, Object listener) {
        // Context and listener are ignored; ExoPlayer's factory uses them for non-HTTP sources and
        // transfer events.
        this.userAgent = userAgent;
    }
}
