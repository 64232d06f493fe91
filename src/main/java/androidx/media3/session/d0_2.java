/*
 * Packs a selector, an int and an untyped object into one task that can be handed either to a
 * media controller or, with a sequence number, to a remote controller callback. Each run method
 * casts the object to the type its chosen branch expects, so the caller must pair each selector
 * with an argument of matching type, or the cast fails with a ClassCastException when the task
 * runs.
 */
package androidx.media3.session;

import android.app.PendingIntent;

import i0.O_2;

import java.util.List;

/** Runs one of several controller tasks, chosen by {@code k}, with an int and an object argument. */
public final class d0_2 implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask {
    public final int k;
    public final int l;
    public final Object m;

    /**
     * The first int is stored as the value and the second as the selector, the reverse of the
     * field order.
     */
    public d0_2( final int value, final int kind,final Object argument) {
        this.k = kind;
        this.l = value;
        this.m = argument;
    }

    @Override
    public final void run(final MediaControllerImplBase mediaControllerImplBase) {
        int kind = this.k;
        int value = this.l;
        Object argument = this.m;
        // Only 0 has its own branch; any other selector, e.g. 1, casts the argument to List and
        // passes it with the value to Z.
        switch (kind) {
            default: {
                MediaControllerStub.Z(value, (List) argument, mediaControllerImplBase);
                break;
            }
            case 0: {
                MediaControllerStub.Y(value, (PendingIntent) argument, mediaControllerImplBase);
                break;
            }
        }
    }

    /**
     * Sets the same three fields as the other constructor from a differently ordered parameter
     * list, with the selector last.
     */
    public d0_2(final i0.j_2 argument, final int value, final int kind) {
        this.k = kind;
        this.m = argument;
        this.l = value;
    }

    @Override
    public final void run(final MediaSession.ControllerCb controllerCb, final int seq) {
        int kind = this.k;
        int value = this.l;
        Object argument = this.m;
        // Only 2 and 3 have their own branches; 0, 1 and every other value fall to default and
        // cast the argument to i0.p0_2.
        switch (kind) {
            default: {
                MediaSessionImpl.PlayerListener.j((i0.p0_2) argument, value, controllerCb, seq);
                break;
            }
            case 2: {
                MediaSessionImpl.PlayerListener.l((O_2) argument, value, controllerCb, seq);
                break;
            }
            case 3: {
                MediaSessionImpl.PlayerListener.o(value, (PlayerWrapper) argument, controllerCb, seq);
                break;
            }
        }
    }
}
