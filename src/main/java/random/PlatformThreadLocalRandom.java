package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Backed by the platform's ThreadLocalRandom, which already keeps one generator per thread.
 */
public final class PlatformThreadLocalRandom extends RandomSource {
    @Override
    public final Random current() {
        return ThreadLocalRandom.current();
    }
}
