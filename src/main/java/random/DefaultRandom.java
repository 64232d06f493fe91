package random;

import java.util.Random;

/**
 * The default random: it uses the source RandomProvider picked for this platform.
 */
public final class DefaultRandom extends RandomSource {
    @Override
    public final Random current() {
        return RandomProvider.randomSource.current();
    }
}
