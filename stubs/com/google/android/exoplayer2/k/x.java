// Stand-in for ExoPlayer's Util (shrunk name k.x): the user agent string.
package com.google.android.exoplayer2.k;

import android.content.Context;
import android.os.Build;

public class x {
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
