// Stand-in for ExoPlayer's ExtractorMediaSource: the URI to open and how.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Keeps its factory and URI in public fields, unlike ExoPlayer's class.
 */
public class ExtractorMediaSource {
    public final DefaultDataSourceFactory dataSource;
    public final Uri uri;

    ExtractorMediaSource(DefaultDataSourceFactory dataSource, Uri uri) {
        this.dataSource = dataSource;
        this.uri = uri;
    }

    public static class Factory {
        private final DefaultDataSourceFactory dataSource;

        public Factory(DefaultDataSourceFactory dataSource) {
            this.dataSource = dataSource;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSource, uri);
        }
    }
}
