// Stand-in for ExoPlayer's DefaultTrackSelector (shrunk name i.c): the plain player selects no tracks.
package com.google.android.exoplayer2.i;

public class c {
}
