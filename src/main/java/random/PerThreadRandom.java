/*
 * Serves as a RandomSource whose current generator is the Random held by threadLocal for the
 * calling thread, checked before it is returned.
 */
package random;

import java.util.Random;

import util.Checks;

public final class PerThreadRandom extends RandomSource {
    public final RandomThreadLocal threadLocal = new RandomThreadLocal(0);

    @Override
    public final Random current() {
        Object obj = this.threadLocal.get();
        Checks.checkExpression(obj, "get(...)");
        return (Random) obj;
    }
}
