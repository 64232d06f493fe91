package androidx.media3.session;

import com.google.common.util.concurrent.ListenableFuture;

/** Runs one of three legacy library stub callbacks, chosen by {@code k}, for a future and its result. */
public final class j0_2 implements Runnable {
    public final ListenableFuture l;
    public final int k;

    public final androidx.media.t_2 m;

    public j0_2( final ListenableFuture future,final androidx.media.t_2 result, final int kind) {
        this.k = kind;
        this.l = future;
        this.m = result;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 are explicit, and every other value uses m. All three receive the future
        // and result in the same order.
        switch ( this.k) {
    case 1:
            MediaLibraryServiceLegacyStub.f( this.l, this.m);
            break;
    case 0:
            MediaLibraryServiceLegacyStub.p( this.l, this.m);
            break;
    default:
            MediaLibraryServiceLegacyStub.m( this.l, this.m);
            break;
        }
    }
}
