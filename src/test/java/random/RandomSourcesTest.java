/*
 * Tests two random sources: the per-thread source hands one thread the same Random on every call
 * and another thread a different one, and without an SDK version the provider falls back to the
 * platform ThreadLocalRandom.
 */
package random;

import static org.junit.Assert.*;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

public class RandomSourcesTest {
    @Test
    public void perThreadRandomGivesEachThreadItsOwn() throws InterruptedException {
        PerThreadRandom source = new PerThreadRandom();
        Random mine = source.current();
        assertSame(mine, source.current());
        Random[] other = new Random[2];
        // The array lets the lambda pass the other thread's two results back; join makes them
        // visible here.
        Thread thread = new Thread(() -> { other[0] = source.current(); other[1] = source.current(); });
        thread.start();
        thread.join();
        assertSame(other[0], other[1]);
        assertNotSame(mine, other[0]);
    }

    @Test
    public void offAndroidTheProviderUsesThePlatformThreadLocalRandom() {
        // No SDK version is set in a plain JVM test, so the default must be the JDK's own
        // thread-local instance.
        assertNull(SdkVersion.sdkVersion);
        assertTrue(RandomProvider.randomSource instanceof PlatformThreadLocalRandom);
        assertSame(ThreadLocalRandom.current(), RandomProvider.defaultRandom.current());
    }
}
