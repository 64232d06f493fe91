package random;

public abstract class RandomProvider {
    public static final DefaultRandom defaultRandom = new DefaultRandom();
    public static final RandomSource randomSource;

    static {
        Integer num = SdkVersion.sdkVersion;
        // A null value or one of at least 34 selects PlatformThreadLocalRandom; anything lower selects
        // PerThreadRandom.
        randomSource = (num == null || num.intValue() >= 34) ? new PlatformThreadLocalRandom() : new PerThreadRandom();
    }
}
