// Stand-in for ExoPlayer's SimpleExoPlayer: renders no sound. Preparing opens the
// URI over HTTP off the main thread and reports buffering, then ready or an error; stop
// reports idle. The position runs on the clock while it plays, and a source of known length
// reports ended when the position reaches its end.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int state = Player.STATE_IDLE;
    private long length = -1;
    private long position;
    private long since;
    // The current preparation; cleared by stop so a late answer is dropped.
    private volatile Object turn;
    private volatile HttpURLConnection connection;

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(final ExtractorMediaSource source) {
        change(playWhenReady, Player.STATE_BUFFERING);
        final Object mine = new Object();
        turn = mine;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection c = null;
                try {
                    c = (HttpURLConnection) new URL(source.uri.toString()).openConnection();
                    c.setRequestProperty("User-Agent", source.dataSource.userAgent);
                    connection = c;
                    int code = c.getResponseCode();
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code);
                    }
                    InputStream in = c.getInputStream();
                    byte[] buffer = new byte[4096];
                    in.read(buffer);
                    // Audio bytes at 128 kbit/s: 16 bytes a millisecond.
                    final long bytes = c.getContentLengthLong();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (turn == mine) {
                                length = bytes > 0 ? bytes / 16 : -1;
                                change(playWhenReady, Player.STATE_READY);
                            }
                        }
                    });
                    // Consumes the source as playback would, until it ends or stop closes it.
                    while (turn == mine && in.read(buffer) != -1) {
                    }
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (turn == mine) {
                                for (Player.EventListener l : listeners) {
                                    l.onPlayerError(new ExoPlaybackException(e));
                                }
                                stop();
                            }
                        }
                    });
                } finally {
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
        }).start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        change(playWhenReady, state);
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        since = SystemClock.elapsedRealtime();
        for (Player.EventListener l : listeners) {
            // 1 is the seek reason; onSeekProcessed, which ExoPlayer also reports after a seek,
            // never comes here.
            l.onPositionDiscontinuity(1);
        }
        programarFin();
    }

    public void stop() {
        turn = null;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
        change(playWhenReady, Player.STATE_IDLE);
    }

    public void release() {
        listeners.clear();
        stop();
    }

    public long getDuration() {
        // An unknown length gives -1 here, where ExoPlayer returns C.TIME_UNSET.
        return length;
    }

    public long getCurrentPosition() {
        long p = position + (playWhenReady && state == Player.STATE_READY ? SystemClock.elapsedRealtime() - since : 0);
        return length > 0 ? Math.min(p, length) : p;
    }

    private final Runnable fin = new Runnable() {
        @Override
        public void run() {
            if (state == Player.STATE_READY && playWhenReady && length > 0 && getCurrentPosition() >= length) {
                change(true, Player.STATE_ENDED);
            }
        }
    };

    // While a source of known length plays, its end is due when the rest of it has run.
    private void programarFin() {
        main.removeCallbacks(fin);
        if (state == Player.STATE_READY && playWhenReady && length > 0) {
            main.postDelayed(fin, Math.max(0, length - getCurrentPosition()));
        }
    }

    // Keeps the running position, then tells the listeners when the flag or the state changed.
    private void change(boolean newPlayWhenReady, int newState) {
        position = getCurrentPosition();
        since = SystemClock.elapsedRealtime();
        if (newPlayWhenReady == playWhenReady && newState == state) {
            return;
        }
        playWhenReady = newPlayWhenReady;
        state = newState;
        programarFin();
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
