// Stand-in for ExoPlayer's SimpleExoPlayer (shrunk name af): renders no sound. Preparing opens the
// URI over HTTP off the main thread and reports buffering (2), then ready (3) or an error; stop
// reports idle (1). The position runs on the clock while it plays, and a source of known length
// reports ended (4) when the position reaches its end.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.g.d;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class af {
    private final List<y.b_2> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int state = 1;
    private long length = -1;
    private long position;
    private long since;
    // The current preparation; cleared by stop so a late answer is dropped.
    private volatile Object turn;
    private volatile HttpURLConnection connection;

    public void a(y.b_2 listener) {
        listeners.add(listener);
    }

    public void a(final d source) {
        change(playWhenReady, 2);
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
                                change(playWhenReady, 3);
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
                                for (y.b_2 l : listeners) {
                                    l.a(new h_2(e));
                                }
                                h();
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

    public void a(boolean playWhenReady) {
        change(playWhenReady, state);
    }

    public void a(long positionMs) {
        position = positionMs;
        since = SystemClock.elapsedRealtime();
        for (y.b_2 l : listeners) {
            l.b(1);
        }
        programarFin();
    }

    public void h() {
        turn = null;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
        change(playWhenReady, 1);
    }

    public void i() {
        listeners.clear();
        h();
    }

    public long n() {
        return length;
    }

    public long o() {
        long p = position + (playWhenReady && state == 3 ? SystemClock.elapsedRealtime() - since : 0);
        return length > 0 ? Math.min(p, length) : p;
    }

    private final Runnable fin = new Runnable() {
        @Override
        public void run() {
            if (state == 3 && playWhenReady && length > 0 && o() >= length) {
                change(true, 4);
            }
        }
    };

    // While a source of known length plays, its end is due when the rest of it has run.
    private void programarFin() {
        main.removeCallbacks(fin);
        if (state == 3 && playWhenReady && length > 0) {
            main.postDelayed(fin, Math.max(0, length - o()));
        }
    }

    // Keeps the running position, then tells the listeners when the flag or the state changed.
    private void change(boolean newPlayWhenReady, int newState) {
        position = o();
        since = SystemClock.elapsedRealtime();
        if (newPlayWhenReady == playWhenReady && newState == state) {
            return;
        }
        playWhenReady = newPlayWhenReady;
        state = newState;
        programarFin();
        for (y.b_2 l : listeners) {
            l.a(playWhenReady, state);
        }
    }
}
