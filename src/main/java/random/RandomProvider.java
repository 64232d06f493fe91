package random;

public abstract class RandomProvider {
    public static final DefaultRandom defaultRandom = new DefaultRandom();
    public static final RandomSource randomSource;

    static {
        Integer num = J2.a_2.a;
        // A null value or one of at least 34 selects O2.a_2; anything lower selects
        // PerThreadRandom.
        randomSource = (num == null || num.intValue() >= 34) ? new O2.a_2() : new PerThreadRandom();
    }
}
