/*
 * Holds a selector and two untyped objects and implements seven callback interfaces, so one class
 * can represent many two-argument deferred calls. Each interface method numbers its cases
 * independently over the same selector, and the controller run and the remote controller run
 * ignore it entirely, so which selectors make sense depends on the interface an instance is passed
 * through. Objects are cast only when a method runs, so a mismatched selector or stored type fails
 * with a ClassCastException at that point.
 */
package androidx.media3.session;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;

import i0.O_2;

/** Forwards to one of many session and controller tasks, chosen by {@code k}, with two arguments. */
public final class g_2 implements l0.f_2, MediaControllerImplBase.RemoteSessionTask, l0.o_2, MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask, MediaSessionLegacyStub.SessionTask, MediaSessionStub.SessionTask {
    public final int k;

    public final Object m;
    public final Object l;

    public final Object run(final MediaSessionImpl mediaSessionImpl, final MediaSession.ControllerInfo controllerInfo, final int seq) {
        // 17 is the value the String constructor sets; 18 pairs a session task with a
        // start-position task, and every other selector pairs it with a media item task.
        switch (this.k) {
            case 18: {
                final MediaSessionStub.SessionTask sessionTask = (MediaSessionStub.SessionTask)this.l;
                return MediaSessionStub.n0(sessionTask, (MediaSessionStub.MediaItemsWithStartPositionPlayerTask)this.m, mediaSessionImpl, controllerInfo, seq);
            }
            case 17: {
                // In case 17 the string sits in m and the i0.h0_2 value in l, matching the second
                // constructor.
                final String text = (String)this.m;
                final i0.h0_2 value = (i0.h0_2)this.l;
                return MediaSessionStub.k0(text, value, mediaSessionImpl, controllerInfo, seq);
            }
            default: {
                final MediaSessionStub.SessionTask sessionTask2 = (MediaSessionStub.SessionTask)this.l;
                return MediaSessionStub.w0(sessionTask2, (MediaSessionStub.MediaItemPlayerTask)this.m, mediaSessionImpl, controllerInfo, seq);
            }
        }
    }

    public final void run(final MediaControllerImplBase mediaControllerImplBase) {
        // Ignores the selector; l must be a PlayerInfo and m its bundling exclusions.
        MediaControllerStub.b0((PlayerInfo) this.l, (PlayerInfo.BundlingExclusions) this.m, mediaControllerImplBase);
    }

    public void run(final MediaSession.ControllerCb controllerCb, final int seq) {
        // Ignores the selector and passes both objects as PlayerWrapper, l first and m second.
        MediaSessionImpl.h((PlayerWrapper)this.l, (PlayerWrapper)this.m, controllerCb, seq);
    }

    public void run(final MediaSession.ControllerInfo controllerInfo) {
        final int kind = this.k;
        final Object argument = this.m;
        // l is cast to the legacy stub before the switch, so every instance used here must hold
        // one there; 13 handles a media description and any other selector an i0.h0_2.
        final MediaSessionLegacyStub mediaSessionLegacyStub = (MediaSessionLegacyStub)this.l;
        switch (kind) {
            case 13: {
                MediaSessionLegacyStub.g(mediaSessionLegacyStub, (MediaDescriptionCompat)argument, controllerInfo);
                break;
            }
            default: {
                MediaSessionLegacyStub.j(mediaSessionLegacyStub, (i0.h0_2)argument, controllerInfo);
                break;
            }
        }
    }

    public void b(final Object o) {
    final int kind = this.k;
    final Object target = this.l;
    final Object argument = this.m;
    // 3 casts the target to O_2 and other selectors cast it to a legacy ControllerInfo; both
    // expect an Integer argument and an i0.e0_2 incoming value.
    switch (kind) {
    default:
    MediaControllerImplLegacy.x((MediaControllerImplLegacy.ControllerInfo)target, (Integer)argument, (i0.e0_2)o);
    break;
    case 3:
        MediaControllerImplBase.u((O_2)target, (Integer)argument, (i0.e0_2) o);
        break;
        }
    }

    public void c( final Object o ) {
        final int kind = this.k;
        final Object target = this.l;
        final Object argument = this.m;
        // 0, 4, 5, 6, 10 and 15 each name a call, and every other selector passes the stored
        // ControllerInfo with the incoming PlayerWrapper to m1. The incoming object's expected
        // type changes per branch: a listener for the controller and browser branches, a
        // PlayerWrapper for the stub branches.
        switch (kind) {
    default:
        MediaSessionStub.m1( (MediaSessionStub)target, (MediaSession.ControllerInfo)argument, (PlayerWrapper) o);
        break;
    case 15:
        MediaSessionStub.n1((MediaSessionStub)target, (i0.v0_2)argument, (PlayerWrapper) o );
        break;
    case 10:
        MediaControllerImplLegacy.ControllerCompatCallback.a( (MediaControllerImplLegacy.ControllerCompatCallback)target, (Bundle)argument, (MediaController.Listener)o);
        break;
    case 6:
        MediaControllerImplBase.h( (MediaControllerImplBase)target, (SessionCommands)argument, (MediaController.Listener)o);
        break;
    case 5:
        MediaControllerImplBase.D0( (MediaControllerImplBase)target, (PendingIntent)argument, (MediaController.Listener)o);
        break;
    case 4:
        MediaControllerImplBase.p0( (MediaControllerImplBase)target, (Bundle)argument, (MediaController.Listener)o);
        break;
    case 0:
        MediaBrowserImplLegacy$2.D((MediaBrowserImplLegacy$2)target, (String)argument, (MediaBrowser.Listener)o);
        break;
        }
    }

    public  void run( final IMediaSession mediaSession, final int seq ) throws RemoteException {
        final int kind = this.k;
        final Object argument = this.m;
        // l is cast to MediaControllerImplBase before the switch; 1, 2 and 7 pick their own calls,
        // while 0 and any other value send an i0.h0_2 through E0.
        final MediaControllerImplBase mediaControllerImplBase = (MediaControllerImplBase)this.l;
        switch (kind) {
    default:
        MediaControllerImplBase.E0(  mediaControllerImplBase,  ( i0.h0_2 )argument,  mediaSession, seq);
        break;
    case 7:
        MediaControllerImplBase.a1( mediaControllerImplBase, (i0.v0_2)argument, mediaSession, seq);
        break;
    case 2:
        MediaControllerImplBase.Q( mediaControllerImplBase, (i0.T_2)argument, mediaSession, seq);
        break;
    case 1:
        MediaControllerImplBase.d1( mediaControllerImplBase, (i0.a0_2)argument,  mediaSession, seq);
        }
    }

    /**
     * The target goes to l and the argument to m, so l is the first object in every switch above.
     */
    public g_2(final Object target, final Object argument, final int kind) {
        this.k = kind;
        this.l = target;
        this.m = argument;
    }

    /**
     * Fixes the selector to 17, the session-task branch that calls k0 with this string and value.
     */
    public g_2( final String text, final i0.h0_2 value) {
        this.k = 17;
        this.m = text;
        this.l = value;
    }
}
