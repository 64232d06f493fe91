/*
 * Wraps one of many deferred two-argument calls as a Runnable so it can be posted to an executor
 * or handler. The selector fixes which static method runs and how the two stored objects are cast.
 * Both objects are held untyped and cast only inside run, so a selector paired with the wrong
 * types fails with a ClassCastException when the task executes, not when it is built. The fields
 * are final, so an instance performs the same call on every run.
 */
package androidx.media3.session;

import android.content.Intent;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat$Token;

import com.google.common.util.concurrent.C_2;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/** Runs one of several session and controller callbacks, chosen by {@code k}, with two arguments. */
public final class d_2 implements Runnable {
    public final int k;
    public final Object m;
    public final Object l;

    /**
     * The target comes first in the parameters but is stored in l, and the argument goes to m.
     */
    public d_2(final Object target, final Object argument,final int kind) {
        this.k = kind;
        this.l = target;
        this.m = argument;
    }

    @Override
    public final void run() {
        final int kind = this.k;
        Object argument = this.m;
        Object target = this.l;
        // Cases 0 to 13 each name one call; any other selector reaches default, which treats the
        // target as an l0.f_2 and the argument as a MediaBrowser.Listener.
        switch (kind) {
            default: {
                MediaBrowser.b((l0.f_2)target, (MediaBrowser.Listener)argument);
                break;
            }
            case 13:
                MediaSessionStub.Q0((MediaSessionStub)target, (MediaSession.ControllerInfo)argument);
                break;
            case 12:
                MediaSessionStub.Y((MediaSessionStub) target, (IMediaController) argument);
                break;
            case 11:
                MediaSessionService.c((MediaNotificationManager) target, (MediaSession) argument);
                break;
            // Cases 11 and 10 both call into MediaSessionService but expect different targets, a
            // notification manager versus a session impl, so the selector alone decides which
            // target type must be stored.
            case 10:
                MediaSessionService.a((MediaSessionImpl) target, (Intent) argument);
                break;
            case 9:
                MediaSessionLegacyStub.e((ListenableFuture) target, (ResultReceiver) argument);
                break;
            case 8:
                MediaSessionLegacyStub.y((MediaSessionLegacyStub.SessionTask) target, (MediaSession.ControllerInfo) argument);
                break;
            case 7:
                MediaSessionImpl.z((MediaSessionImpl)target, (PlayerWrapper)argument);
                break;
            case 6:
                MediaSessionImpl.E((MediaSessionImpl)target, (C_2)argument);
                break;
            case 5:
                MediaLibraryServiceLegacyStub.BrowserLegacyCb.a((MediaLibraryServiceLegacyStub.BrowserLegacyCb)target , (List) argument);
                break;
            case 4:
                MediaLibraryServiceLegacyStub.h((C_2)target, (List) argument);
                break;
            case 3:
                MediaLibraryServiceLegacyStub.i((C_2)target, (ListenableFuture)argument);
                break;
            // Case 2 takes a controller task as the argument and passes it with the controller to
            // W.
            case 2:
                MediaControllerStub.W((MediaControllerImplBase) target, (MediaControllerStub.ControllerTask) argument);
                break;
            case 1: {
                MediaControllerImplLegacy.g((MediaControllerImplLegacy) target, (MediaSessionCompat$Token) argument);
                break;
            }
            case 0: {
                MediaBrowser.Builder.a( (MediaControllerHolder) target, (MediaBrowser)argument);
                break;
            }


        }
    }
}
