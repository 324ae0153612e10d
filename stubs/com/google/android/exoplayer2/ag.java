// Stand-in for ExoPlayer's Timeline (shrunk name ag): a listener parameter type only.
package com.google.android.exoplayer2;

public class ag {
}
