// Stand-in for ExoPlayer's ExoPlaybackException (shrunk name h_2): the error handed to listeners.
package com.google.android.exoplayer2;

public class h_2 extends Exception {
    public h_2(Throwable cause) {
        super(cause);
    }
}
