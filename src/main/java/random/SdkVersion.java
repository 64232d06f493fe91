package random;

/**
 * The Android SDK level, or null off Android, where android.os.Build cannot be read.
 */
public final class SdkVersion {
    public static final Integer sdkVersion = read();

    private SdkVersion() {
    }

    private static Integer read() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer ? (Integer) value : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
