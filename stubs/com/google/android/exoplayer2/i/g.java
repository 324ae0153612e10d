// Stand-in for ExoPlayer's TrackSelectionArray (shrunk name i.g): a listener parameter type only.
package com.google.android.exoplayer2.i;

public class g {
}
