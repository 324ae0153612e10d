/*
 * A single shared launcher that fetches a stream's Icecast metadata headers. The chained setters
 * configure it, then launch snapshots those values and opens an HTTP connection on a new thread,
 * asking for metadata under the chosen player's user agent. It reads five icy/ice headers,
 * disconnects, and posts them with the URL to the listener on the main looper. An IOException is
 * only logged, and the listener then gets no call.
 */
package servicios.metadata;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Requests a stream's Icecast headers off the main thread and hands them to the listener on the
 * main thread. The setters keep the values for the next launch.
 */
public class StreamLauncher {
    private static final StreamLauncher instance = new StreamLauncher();
    private String streamUrl;
    private StreamListener listener;
    private PlayerType playerType;

    public static StreamLauncher getInstance() {
        return instance;
    }

    public StreamLauncher setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
        return this;
    }

    public StreamLauncher setListener(StreamListener listener) {
        this.listener = listener;
        return this;
    }

    public StreamLauncher setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
        return this;
    }

    public void launch() {
        // The values are copied into locals so that setter calls made after launch cannot change a
        // request already running. setPlayerType must have been called first, because its user
        // agent is read here on the calling thread.
        final String url = streamUrl;
        final StreamListener l = listener;
        final String userAgent = playerType.userAgent;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestProperty("Icy-MetaData", "1");
                    c.setRequestProperty("User-Agent", userAgent);
                    // Sends the request and waits for the response, so that the header fields can
                    // be read. The status code itself is not looked at.
                    c.getResponseCode();
                    final List<String> name = header(c, "icy-name");
                    final List<String> desc = header(c, "icy-description");
                    final List<String> bitrate = header(c, "icy-br");
                    final List<String> genre = header(c, "icy-genre");
                    final List<String> iceInfo = header(c, "ice-audio-info");
                    // Only the headers are needed, so the stream is closed at once.
                    c.disconnect();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            l.onNewHeaders(url, name, desc, bitrate, genre, iceInfo);
                        }
                    });
                } catch (IOException e) {
                    Log.w("StreamLauncher", "headers of " + url + ": " + e);
                }
            }
        }).start();
    }

    private static List<String> header(HttpURLConnection c, String name) {
        String value = c.getHeaderField(name);
        // Each header becomes a list of zero or one value. The listener therefore gets an empty
        // list, never null, for a header the server did not send.
        return value == null ? Collections.<String>emptyList() : Collections.singletonList(value);
    }
}
