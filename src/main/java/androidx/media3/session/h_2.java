/*
 * Holds a selector, an int and three untyped objects for a browser or controller callback, or for
 * a remote controller task that ignores the selector and always calls L. The untyped fields let
 * one layout hold either a subscribe callback with a string key and library params, or a
 * controller with a SessionCommand and a Bundle.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;

/** Forwards to a browser or controller callback, chosen by {@code k}, with an int and three objects. */
public final class h_2 implements l0.f_2, MediaSessionImpl.RemoteControllerTask {
    public final int k;
    public final Object o;
    public final int l;

    public final Object m;
    public final Object n;

    public h_2(final Object target, final String key, final int number, final MediaLibraryService.LibraryParams extra, final int kind) {
        this.k = kind;
        this.m = target;
        this.n = key;
        this.l = number;
        this.o = extra;
    }


    /**
     * Fixes the selector to 1, so c takes the default branch to S; m, n and o then hold a
     * MediaControllerImplBase, a SessionCommand and a Bundle.
     */
    public h_2( final int number,final SessionCommand key,  final Bundle extra, final MediaControllerImplBase mediaControllerImplBase) {
        this.k = 1;
        this.m = mediaControllerImplBase;
        this.n = key;
        this.o = extra;
        this.l = number;
    }


    public void c( final Object object ) {
        final int kind = this.k;
        final int number = this.l;
        final Object extra = this.o;
        final Object key = this.n;
        final Object target = this.m;
        // 0 needs a SubscribeCallback target, a string key and library params; any other selector
        // needs the controller layout from the second constructor.
        switch (kind) {
    default:
    	MediaControllerImplBase.S( (MediaControllerImplBase) target, (SessionCommand)key, (Bundle)extra,  number, (MediaController.Listener)object);
    break;
    case 0:
    	MediaBrowserImplLegacy.SubscribeCallback.a( (MediaBrowserImplLegacy.SubscribeCallback)target, (String)key, number, (MediaLibraryService.LibraryParams)extra, (MediaBrowser.Listener)object);
    break;

        }
    }

    /**
     * Casts m to MediaLibrarySessionImpl whatever the selector, so only instances built with that
     * target can be run here.
     */
    public void run( final MediaSession.ControllerCb controllerCb,  final int seq) throws RemoteException {
         MediaLibrarySessionImpl.L( (MediaLibrarySessionImpl)this.m,  (String)this.n,  this.l, (MediaLibraryService.LibraryParams) this.o,  controllerCb, seq);
    }



}
