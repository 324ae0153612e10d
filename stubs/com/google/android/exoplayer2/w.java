// Stand-in for ExoPlayer's PlaybackParameters (shrunk name w): a listener parameter type only.
package com.google.android.exoplayer2;

public class w {
}
