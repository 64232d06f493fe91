/*
 * Session-side task that passes a captured item list, with the session, caller and sequence
 * number, to MediaSessionStub.p0 when kind is 0 and to y0 otherwise. It returns whatever that call
 * returns.
 */
package androidx.media3.session;

import java.util.List;

public final class P0_2 implements MediaSessionStub.SessionTask {
    public final List items;
    // Selects which call run() makes.
    public final int kind;

    /**
     * The list arrives typed as v2.r0_2 and is kept as a plain List reference, not copied.
     */
    public P0_2(int i, v2.r0_2 itemListHolder) {
        this.kind = i;
        this.items = itemListHolder;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl sessionImpl, MediaSession.ControllerInfo caller, int sequenceNumber) {
        switch (this.kind) {
            case 0:
                return MediaSessionStub.p0(items, sessionImpl, caller, sequenceNumber);
            default:
                return MediaSessionStub.y0(items, sessionImpl, caller, sequenceNumber);
        }
    }
}
