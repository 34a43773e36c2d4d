package com.dorlevo.selralix.events;

/**
 * A network failure to show to the user, either as a full-page error or as a short message.
 */
public class NetworkEvent {

    /**
     * Kinds of network failure.
     */
    public enum NetworkError {
        NO_INTERNET_CONNECTION
    }

    private final NetworkError networkError;
    private final boolean showFullPageError;

    public NetworkEvent(NetworkError networkError, boolean showFullPageError) {
        this.networkError = networkError;
        this.showFullPageError = showFullPageError;
    }

    public NetworkError getNetworkError() {
        return networkError;
    }

    public boolean isShowFullPageError() {
        return showFullPageError;
    }
}
