/*
 * Serves both as a listener callback through c() and as a session task through run(), with an
 * owner object and a boolean captured together. In c(), kind 0 treats owner as a
 * ControllerCompatCallback; any other kind treats it as an i0.e_2 and the listener as a
 * PlayerWrapper. In run(), kind 1 treats owner as a List and every other kind treats it as an
 * i0.O_2.
 */
package androidx.media3.session;

import i0.O_2;

import java.util.List;

public final class a0_2 implements l0.f_2, MediaSessionStub.SessionTask {
    public final boolean flag;
    public final Object owner;
    // Selects which call c() and run() make.
    public final int kind;

    public a0_2(int i, Object obj, boolean z) {
        this.kind = i;
        this.owner = obj;
        this.flag = z;
    }

    @Override
    public final void c(Object listener) {
        switch (this.kind) {
            case 0:
                MediaControllerImplLegacy.ControllerCompatCallback.d((MediaControllerImplLegacy.ControllerCompatCallback) owner,
                        flag, (MediaController.Listener) listener);
                return;
            default:
                MediaSessionStub.k1((i0.e_2) owner, flag, (PlayerWrapper) listener);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl sessionImpl, MediaSession.ControllerInfo caller, int sequenceNumber) {
        // The two methods test different kinds. For a given owner type, usually only one of them
        // casts without ClassCastException: a ControllerCompatCallback with kind 0 works in c()
        // but fails the i0.O_2 cast here.
        switch (this.kind) {
            case 1:
                return MediaSessionStub.E0((List) owner, flag, sessionImpl, caller, sequenceNumber);
            default:
                return MediaSessionStub.r0((O_2) owner, flag, sessionImpl, caller, sequenceNumber);
        }
    }
}
