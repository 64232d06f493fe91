/*
 * Callable whose call() defers to SimpleBitmapLoader with the stored source. The work runs on
 * whichever thread invokes call(), and an IOException from the loader propagates out of call().
 */
package androidx.media3.session;

import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class U0_2 implements Callable {
    // 0 loads from a Uri, otherwise from a byte array.
    public final int kind;
    public final Object source;

    public U0_2(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                return SimpleBitmapLoader.a((Uri) source);
            default:
                return SimpleBitmapLoader.b((byte[]) source);
        }
    }
}
