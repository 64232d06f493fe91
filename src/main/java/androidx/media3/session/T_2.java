package androidx.media3.session;

import android.os.Handler;
import android.os.Message;

/**
 * Handler.Callback that routes each Message to a static method on the object it wraps. With kind 0
 * that object is treated as a MediaControllerImplBase.FlushCommandQueueHandler; with anything
 * else, as a MediaControllerImplLegacy.ControllerCompatCallback.
 */
public final class T_2 implements Handler.Callback {
    public final Object handler;
    // Selects which handler receives the message.
    public final int kind;

    public T_2(int i, Object obj) {
        this.kind = i;
        this.handler = obj;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        // The cast follows kind, so a mismatched pair throws ClassCastException. The boolean
        // returned is the target's answer to whether the message was handled.
        switch (this.kind) {
            case 0:
                return MediaControllerImplBase.FlushCommandQueueHandler.a((MediaControllerImplBase.FlushCommandQueueHandler) handler,
                        msg);
            default:
                return MediaControllerImplLegacy.ControllerCompatCallback.b((MediaControllerImplLegacy.ControllerCompatCallback) handler, msg);
        }
    }
}
