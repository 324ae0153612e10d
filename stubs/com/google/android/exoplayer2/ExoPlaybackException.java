// Stand-in for ExoPlayer's ExoPlaybackException: the error handed to listeners.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
