/*
 * Holds a selector and one untyped object and implements five task interfaces, so a single class
 * can serve as a session task, a controller task, a remote controller task, a controller player
 * task or an l0.f_2 callback. Each interface method switches on the same selector with its own
 * case numbers, so a selector only makes sense for the interface the instance is handed through.
 * For example, 8 picks the surface branch in c but falls to default in every other switch.
 */
package androidx.media3.session;

import android.app.PendingIntent;
import android.os.RemoteException;
import android.view.Surface;

import i0.x0_2;

/** Forwards to one of several session and controller tasks, chosen by {@code k}, with one argument. */
public final class f0_2 implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask, l0.f_2, MediaSessionStub.ControllerPlayerTask {
    public final int k;
    public final Object l;

    /**
     * Returns whatever the chosen MediaSessionStub call returns; default casts the session to
     * MediaLibrarySessionImpl and the object to library params, so selectors other than 6 and 7
     * need a library session.
     */
    public final Object run(final MediaSessionImpl mediaSessionImpl, final MediaSession.ControllerInfo controllerInfo, final int seq) {
        final int kind = this.k;
        final Object target = this.l;
        switch (kind) {
    default:
            return MediaSessionStub.h0((MediaLibraryService.LibraryParams)target, (MediaLibrarySessionImpl)mediaSessionImpl, controllerInfo, seq);
    case 7:
            return MediaSessionStub.e1((i0.h0_2)target, mediaSessionImpl, controllerInfo, seq);
    case 6:
            return MediaSessionStub.l1((MediaSessionStub.ControllerPlayerTask)target, mediaSessionImpl, controllerInfo, seq);
        }
    }

    public final void run(final MediaControllerImplBase mediaControllerImplBase) {
        final int kind = this.k;
        final Object target = this.l;
        // 0 handles a connection state; any other selector casts the object to
        // SessionPositionInfo.
        switch (kind) {
    default:
            MediaControllerStub.i0((SessionPositionInfo)target, mediaControllerImplBase);
            break;
    case 0:
            MediaControllerStub.X((ConnectionState)target, mediaControllerImplBase);
            break;
        }
    }

    public void run(final MediaSession.ControllerCb controllerCb, final int seq) throws RemoteException {
        // Cases 2 to 4 each have a branch; 0, 1 and any other value go to default with an x0_2
        // argument.
        switch (this.k) {

            default: {
                MediaSessionImpl.PlayerListener.e((x0_2)this.l, controllerCb, seq);
                break;
            }
            case 2: {
                MediaSessionImpl.f((PendingIntent)this.l, controllerCb, seq);
                break;
            }
            case 3: {
                MediaSessionImpl.PlayerListener.b( (i0.A0_2) this.l, controllerCb, seq);
                break;
            }
            case 4: {
                MediaSessionImpl.PlayerListener.t((i0.o_2)this.l, controllerCb, seq);
                break;
            }
        }
    }

    /**
     * Ignores the selector and always treats the stored object as an l0.f_2.
     */
    public final void run(final PlayerWrapper playerWrapper, final MediaSession.ControllerInfo controllerInfo) {
        MediaSessionStub.W0((l0.f_2) this.l, playerWrapper, controllerInfo);
    }

    public f0_2(final int kind,final Object target) {
        this.k = kind;
        this.l = target;
    }

    /**
     * With 8 the stored object must be a Surface and the incoming one a PlayerWrapper; otherwise
     * the stored object is a MediaController and the incoming one its listener.
     */
    public void c( Object object ) {
        final int kind = this.k;
        final Object target = this.l;
        switch (kind) {
            default:
                    MediaController.a((MediaController) target, (MediaController.Listener)object);
                    break;
            case 8:
                    MediaSessionStub.W((Surface)target, (PlayerWrapper)object);
                    break;
        }
    }
}
