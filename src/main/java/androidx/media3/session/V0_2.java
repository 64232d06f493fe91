package androidx.media3.session;

/**
 * Supplier-style object whose get() returns SimpleBitmapLoader.c() on each call.
 */
public final class V0_2 implements u2.o_2 {
    public V0_2() {
    }

    @Override
    public final Object get() {
        return SimpleBitmapLoader.c();
    }
}
