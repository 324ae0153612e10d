// Stand-in for ExoPlayer's TrackGroupArray (shrunk name g.n): a listener parameter type only.
package com.google.android.exoplayer2.g;

public class n {
}
