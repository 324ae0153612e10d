// Stand-in for ExoPlayer's DefaultDataSourceFactory (shrunk name j.m): keeps the user agent for HTTP.
package com.google.android.exoplayer2.j;

import android.content.Context;

public class m {
    public final String userAgent;

    public m(Context context, String userAgent, Object listener) {
        this.userAgent = userAgent;
    }
}
