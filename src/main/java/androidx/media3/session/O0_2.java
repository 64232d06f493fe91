/*
 * Session-side task that, when run, passes the stored callback target, the session, the calling
 * controller and the sequence number to one of three MediaSessionStub methods chosen by kind. It
 * returns that method's result unchanged.
 */
package androidx.media3.session;

import i0.O_2;

public final class O0_2 implements MediaSessionStub.SessionTask {
    public final O_2 callbackTarget;
    // Selects which call run() makes.
    public final int kind;

    public O0_2(int i, O_2 sessionCallbackHolder) {
        this.kind = i;
        this.callbackTarget = sessionCallbackHolder;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl sessionImpl, MediaSession.ControllerInfo caller, int sequenceNumber) {
        switch (this.kind) {
            case 0:
                return MediaSessionStub.x0(callbackTarget, sessionImpl, caller, sequenceNumber);
            case 1:
                return MediaSessionStub.t0(callbackTarget, sessionImpl, caller, sequenceNumber);
            // Every kind other than 0 or 1 lands here, negatives included.
            default:
                return MediaSessionStub.J0(callbackTarget, sessionImpl, caller, sequenceNumber);
        }
    }
}
