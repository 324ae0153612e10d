// Stand-in for ExoPlayer's ExtractorMediaSource (shrunk name g.d): the URI to open and how.
package com.google.android.exoplayer2.g;

import android.net.Uri;

import com.google.android.exoplayer2.j.m;

public class d {
    public final m dataSource;
    public final Uri uri;

    d(m dataSource, Uri uri) {
        this.dataSource = dataSource;
        this.uri = uri;
    }

    // Stand-in for ExtractorMediaSource.Factory.
    public static class a_2 {
        private final m dataSource;

        public a_2(m dataSource) {
            this.dataSource = dataSource;
        }

        public d a(Uri uri) {
            return new d(dataSource, uri);
        }
    }
}
