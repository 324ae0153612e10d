package servicios.metadata;

/**
 * The player a stream request presents itself as, by its user agent.
 */
public enum PlayerType {
    WINDOWS_MEDIA_PLAYER("NSPlayer/12.00");

    /**
     * Sent as the User-Agent header of each header request.
     */
    final String userAgent;

    PlayerType(String userAgent) {
        this.userAgent = userAgent;
    }
}
