/*
 * Captures a legacy library stub, the caller's ControllerInfo, a pending result, a string and a
 * Bundle, then runs one stub callback on them later. The three constructors take the same five
 * values in different parameter orders, and that order alone sets the selector to 1, 0 or 2.
 */
package androidx.media3.session;

import android.os.Bundle;

/** Runs one of three legacy library stub callbacks; the constructor used selects which. */
public final class h0_2 implements Runnable {
    public final MediaSession.ControllerInfo m;
    public final int k;
    public final androidx.media.t_2 n;
    public final Bundle p;
    public final String o;

    public final MediaLibraryServiceLegacyStub l;

    public  h0_2(final MediaLibraryServiceLegacyStub stub, final MediaSession.ControllerInfo info,final androidx.media.t_2 result, final String text, final Bundle extras) {
        this.k = 1;
        this.l = stub;
        this.m = info;
        this.n = result;
        this.o = text;
        this.p = extras;
    }

    public h0_2( final MediaLibraryServiceLegacyStub stub,final MediaSession.ControllerInfo info,final androidx.media.t_2 result, final Bundle extras, final String text){
        this.k = 0;
        this.l = stub;
        this.m = info;
        this.n = result;
        this.p = extras;
        this.o = text;
    }

    public h0_2( final MediaLibraryServiceLegacyStub stub,  final String text, final MediaSession.ControllerInfo info, final androidx.media.t_2 result, final Bundle extras) {
        this.k = 2;
        this.l = stub;
        this.o = text;
        this.m = info;
        this.n = result;
        this.p = extras;
    }



    @Override
    public final void run() {
        // All three calls receive the fields in one fixed order, stub, info, result, bundle,
        // string; only the method differs. Selector 2, set by the third constructor, reaches
        // default and calls e.
        switch ( this.k) {
    default:
            MediaLibraryServiceLegacyStub.e(this.l,  this.m, this.n, this.p, this.o);
            break;
    case 1:
    MediaLibraryServiceLegacyStub.d(this.l, this.m, this.n, this.p, this.o);
    break;
    case 0:
    MediaLibraryServiceLegacyStub.l(this.l, this.m, this.n, this.p, this.o);
    break;
        }
    }
}
