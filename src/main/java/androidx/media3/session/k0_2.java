package androidx.media3.session;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/** Maps a library result to a future through one of two legacy stub callbacks, chosen by {@code k}. */
public final class k0_2 implements AsyncFunction {
    public final int k;
    public final MediaLibraryServiceLegacyStub l;

    public k0_2(final MediaLibraryServiceLegacyStub stub,final int kind) {
        this.k = kind;
        this.l = stub;
    }


    @Override
    public final ListenableFuture apply(final Object o) {
        final int kind = this.k;
        final MediaLibraryServiceLegacyStub stub = this.l;
        // The cast runs before the switch, so the input must be a LibraryResult whatever the kind.
        LibraryResult result = (LibraryResult)o;
        switch (kind) {
    	// Every kind except 0 maps through k, and only 0 uses n.
    	default:
    		return MediaLibraryServiceLegacyStub.k(stub,  result);
    	case 0:
    		return MediaLibraryServiceLegacyStub.n(stub, result);
        }
    }
}
