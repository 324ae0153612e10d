package servicios.metadata;

import java.util.List;

/**
 * Receives what StreamLauncher reads from a stream, on the main thread.
 */
public interface StreamListener {
    /**
     * Each call carries the stream's URI, so a listener can tell its streams apart.
     */
    void onStreamMetadata(String streamUri, String metadata);

    /**
     * Header values come as lists, one list per header.
     */
    void onNewHeaders(String streamUri, List<String> streamName, List<String> desc, List<String> bitrate, List<String> genre, List<String> iceInfo);
}
