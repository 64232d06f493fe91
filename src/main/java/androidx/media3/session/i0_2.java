/*
 * Wraps one of six three-argument static calls as a Runnable for posting to an executor; the
 * selector decides the call and how the three stored objects are cast.
 */
package androidx.media3.session;

import android.view.KeyEvent;

import com.google.common.util.concurrent.C_2;
import com.google.common.util.concurrent.ListenableFuture;

import i0.O_2;

/** Runs one of several session callbacks, chosen by {@code k}, with three arguments. */
public final class i0_2 implements Runnable {
    public final Object l;
    public final Object m;
    public final Object n;
    public final int k;

    /**
     * The objects are stored in argument order as l, m and n, with the selector last.
     */
    public i0_2(final Object first,  final Object second, final Object third, final int kind) {
        this.k = kind;
        this.l = first;
        this.m = second;
        this.n = third;
    }

    @Override
    public final void run() {
         final int kind = this.k;
        Object third = this.n;
        Object second = this.m;
        Object first = this.l;
        // Cases 0 to 4 each name a call; 5 and any other value reach default, which treats the
        // objects as a MediaSessionImpl, a start-position task and items with a start position.
        // For example, selector 3 expects a play-pause key handler, a ControllerInfo and a
        // KeyEvent.
        switch (kind) {
    case 0:
            MediaLibraryServiceLegacyStub.o((ListenableFuture)first, (C_2)second, (O_2)third);
            break;
    case 1:
            MediaLibraryServiceLegacyStub.c( (MediaLibraryServiceLegacyStub) first, (MediaSession.ControllerInfo) second, (String) third);
            break;
    case 2:
            MediaLibrarySessionImpl.J( (MediaLibrarySessionImpl) first, (MediaSession.ControllerInfo) second, (String) third);
            break;
    case 3:
            MediaSessionImpl.MediaPlayPauseKeyHandler.a( (MediaSessionImpl.MediaPlayPauseKeyHandler)first,(MediaSession.ControllerInfo)second, (KeyEvent) third);
            break;
        case 4:
        MediaSessionService.b((MediaSessionService) first, (MediaNotificationManager) second, (MediaSession) third);
            break;
    default:
    MediaSessionStub.i0( (MediaSessionImpl) first, (MediaSessionStub.MediaItemsWithStartPositionPlayerTask) second, (MediaSession.MediaItemsWithStartPosition) third );
    break;

        }
    }
}
