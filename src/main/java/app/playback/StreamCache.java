package app.playback;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache directory for streamed audio, with MD5-based cache keys.
 */
public final class StreamCache {
    public final File cacheDir;

    /**
     * Creates "audio_stream_cache" under the app cache directory only when it does not exist yet;
     * the result of mkdirs is not checked.
     */
    public StreamCache(Context context) {
        File dir = new File(context.getCacheDir(), "audio_stream_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.cacheDir = dir;
    }

    // Lower-case hex MD5 of the UTF-8 bytes of the given string
    public static String md5Hex(String s) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = s.getBytes(kotlin.text.Charsets.UTF_8);
        byte[] hash = digest.digest(bytes);
        StringBuilder builder = new StringBuilder();
        for (byte b : hash) {
            // "%02x" pads each byte to two digits, so the 16-byte MD5 always becomes a
            // 32-character string.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
