package random;

import java.util.Random;

/**
 * Kind 0: gives each thread its own Random, created on the thread's first get.
 */
public final class RandomThreadLocal extends ThreadLocal<Random> {
    public final int kind;

    public RandomThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected final Random initialValue() {
        return new Random();
    }
}
