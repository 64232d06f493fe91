package random;

import java.util.Random;

/**
 * A source of the Random that the calling thread should use.
 */
public abstract class RandomSource {
    public abstract Random current();
}
