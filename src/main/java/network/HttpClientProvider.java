package network;

import okhttp3.OkHttpClient;

/**
 * Holds the one shared HTTP client. The first AudioEngine builds it; later users reuse it.
 */
public final class HttpClientProvider {
    public static final HttpClientProvider INSTANCE = new HttpClientProvider();
    public static OkHttpClient client;

    private HttpClientProvider() {
    }
}
