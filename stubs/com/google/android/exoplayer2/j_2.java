// Stand-in for ExoPlayer's ExoPlayerFactory (shrunk name j_2): makes the plain player of af.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.i.c;

public class j_2 {
    public static af a(Context context, c trackSelector) {
        return new af();
    }
}
