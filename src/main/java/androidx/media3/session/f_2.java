/*
 * Holds a selector and three untyped objects and implements five callback interfaces, each casting
 * the stored objects to the types its branch needs. The apply method, run(IMediaSession, int) and
 * run(ControllerInfo) cast m before or without switching, so instances used through them must hold
 * a MediaSessionImpl, a MediaControllerImplBase or a MediaSessionLegacyStub in m respectively.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/** Forwards to one of several session, controller and future callbacks, chosen by {@code k}, with three arguments. */
public final class f_2 implements l0.f_2, MediaControllerImplBase.RemoteSessionTask, l0.o_2, MediaSessionLegacyStub.SessionTask, AsyncFunction {
    public final Object l;
    public final Object m;
    public final Object n;
    public final int k;

    /**
     * The first parameter is stored in m and the second in l, so the names target and first are
     * swapped relative to the fields.
     */
    public f_2(final Object target, final Object first, final Object second, final int kind) {
        this.k = kind;
        this.m = target;
        this.l = first;
        this.n = second;
    }

    public final ListenableFuture apply(final Object o) {
        final int kind = this.k;
        final Object second = this.n;
        final Object first = this.l;
        final MediaSessionImpl mediaSessionImpl = (MediaSessionImpl)this.m;
        // The first object is cast to ControllerInfo before the switch, so both branches need a
        // ControllerInfo in l.
        final MediaSession.ControllerInfo controllerInfo = (MediaSession.ControllerInfo)first;
        // Selector 6 expects the incoming value to be a MediaItemsWithStartPosition; any other
        // selector expects a List of items with a MediaItemPlayerTask in n.
        switch (kind) {
    default:
    final ListenableFuture future = MediaSessionStub.u0( mediaSessionImpl,  controllerInfo,  ( MediaSessionStub.MediaItemPlayerTask )second,  ( List )o );
        return future;
    case 6:
        return MediaSessionStub.c0( mediaSessionImpl, controllerInfo, (MediaSessionStub.MediaItemsWithStartPositionPlayerTask)second , (MediaSession.MediaItemsWithStartPosition)o);
        }
    }

    /**
     * Ignores the selector; the third object must be an Integer and the incoming value an i0.e0_2.
     */
    public void b( final Object o ) {
    MediaControllerImplLegacy.d( (MediaControllerImplLegacy.ControllerInfo) this.m, (MediaControllerImplLegacy.ControllerInfo) this.l, (Integer)this.n , (i0.e0_2)o);
    }

    public void c( final Object o ) {
        final int kind = this.k;
        final Object second = this.n;
        final Object first = this.l;
        final Object target = this.m;
        // 0 routes to the legacy browser callback with a string and a list; any other selector
        // routes to the legacy controller callback with a string and a bundle.
        switch (kind) {
    default:
        MediaControllerImplLegacy.ControllerCompatCallback.c( (MediaControllerImplLegacy.ControllerCompatCallback) target, (String)first, (Bundle)second, (MediaController.Listener)o);
    break;
    case 0:
        MediaBrowserImplLegacy$2.E( (MediaBrowserImplLegacy$2) target, (String)first, (List)second, (MediaBrowser.Listener)o);
    break;
        }
    }

    public void run( final IMediaSession mediaSession, final int seq) throws RemoteException {
        final int kind = this.k;
        final Object second = this.n;
        final Object first = this.l;
        final MediaControllerImplBase mediaControllerImplBase = (MediaControllerImplBase)this.m;
        // 1 sends a string and an i0.h0_2; every other selector, 0 included, sends a
        // SessionCommand and a Bundle.
        switch (kind) {
    case 1:
         MediaControllerImplBase.x0( mediaControllerImplBase, (String)first, (i0.h0_2)second, mediaSession, seq);
        break;
        default:
        MediaControllerImplBase.c0( mediaControllerImplBase, (SessionCommand) first, (Bundle)second, mediaSession, seq);
    break;
        }
    }

    public void run( final MediaSession.ControllerInfo controllerInfo) {
        MediaSessionLegacyStub.k( (MediaSessionLegacyStub) this.m, (SessionCommand) this.l, (Bundle) this.n,  controllerInfo);
    }
}
