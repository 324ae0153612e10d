// Stand-in for ExoPlayer's Player interface (shrunk name y): only its EventListener (b_2).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.g.n;
import com.google.android.exoplayer2.i.g;

public interface y {
    interface b_2 {
        void a(ag timeline, Object manifest, int reason);

        void a(n trackGroups, g trackSelections);

        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void a(int repeatMode);

        void b(boolean shuffleModeEnabled);

        void a(h_2 error);

        void b(int reason);

        void a(w playbackParameters);

        void a();
    }
}
