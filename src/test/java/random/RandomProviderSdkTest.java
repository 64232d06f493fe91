/*
 * Checks that RandomProvider chooses its randomSource from the SDK level seen when the class is
 * initialized, loading a new copy of the class for each level so its static initializer runs
 * again.
 */
package random;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RandomProviderSdkTest {
    // Loads RandomProvider afresh, so its static initializer reads the SDK level set here.
    static String sourceAt(int sdk) throws Exception {
        int saved = Build.VERSION.SDK_INT;
        // The finally block restores the saved level so later tests see the original value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            ClassLoader parent = RandomProviderSdkTest.class.getClassLoader();
            ClassLoader fresh = new ClassLoader(parent) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    // Only classes in the random package are defined again from the parent's
                    // bytecode; everything else is shared with the parent.
                    if (!name.startsWith("random.")) return super.loadClass(name, resolve);
                    // The lock and findLoadedClass make each class defined at most once per
                    // loader.
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> loaded = findLoadedClass(name);
                        if (loaded != null) return loaded;
                        try {
                            byte[] code = parent.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
                            return defineClass(name, code, 0, code.length);
                        } catch (java.io.IOException e) {
                            throw new ClassNotFoundException(name, e);
                        }
                    }
                }
            };
            // Passing true runs the static initializer now, under the overridden level.
            Class<?> provider = Class.forName("random.RandomProvider", true, fresh);
            // Confirms the class came from the fresh loader and not from the copy already loaded.
            assertEquals(fresh, provider.getClassLoader());
            return provider.getField("randomSource").get(null).getClass().getSimpleName();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", saved);
        }
    }

    @Test
    public void providerPicksItsSourceBySdkLevel() throws Exception {
        assertEquals("PerThreadRandom", sourceAt(33));
        // SDK 33 and 34 sit on either side of the level at which the choice changes.
        assertEquals("PlatformThreadLocalRandom", sourceAt(34));
    }
}
