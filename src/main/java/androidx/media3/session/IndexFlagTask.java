/*
 * Carries an int value, a boolean and a kind number. onEvent forwards them with a PlayerWrapper to
 * MediaSessionStub.l0, and run forwards them to one of two PlayerListener routines.
 */
package androidx.media3.session;

import callback.ControllerListenerCallback;

public final class IndexFlagTask implements MediaSessionImpl.RemoteControllerTask, ControllerListenerCallback {
    public final int kind;
    public final boolean flag;
    public final int value;

    /**
     * The parameter order is value, kind, flag, so a call with two ints and a boolean must keep
     * kind second.
     */
    public IndexFlagTask(int value, int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.value = value;
    }

    /**
     * This short form fixes kind at 0, which selects u in run.
     */
    public IndexFlagTask(int value, boolean flag) {
        this.kind = 0;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void onEvent(Object obj) {
        PlayerWrapper playerWrapper = (PlayerWrapper) obj;
        // flag goes before value here, the reverse of run's order.
        MediaSessionStub.l0(this.flag, this.value, playerWrapper);
    }

    @Override
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        int kind = this.kind;
        int value = this.value;
        boolean flag = this.flag;
        if (kind != 0) {
            // Any nonzero kind picks k.
            MediaSessionImpl.PlayerListener.k(value, flag, controllerCb, i);
        } else {
            MediaSessionImpl.PlayerListener.u(value, flag, controllerCb, i);
        }
    }
}
