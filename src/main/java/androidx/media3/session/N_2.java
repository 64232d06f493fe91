/*
 * Adapts one MediaControllerImplBase to four callback shapes, so a single object can be passed
 * where a remote session task, a result callback or a listener callback is expected. Each entry
 * point casts its untyped argument and forwards it, with the stored controller, to a static
 * MediaControllerImplBase method. Only run() and b() read kind; a() and c() forward the same way
 * whatever kind holds. The object has only final fields and keeps no state between calls.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class N_2 implements MediaControllerImplBase.RemoteSessionTask, l0.p_2, l0.o_2, l0.f_2 {
    public final MediaControllerImplBase controllerBase;
    // Selects which call the callbacks make.
    public final int kind;

    public N_2(MediaControllerImplBase mediaControllerImplBase, int i) {
        this.kind = i;
        this.controllerBase = mediaControllerImplBase;
    }

    @Override
    public final void a(Object controllerResult, i0.s_2 resultSink) {
        MediaControllerImplBase.w0(this.controllerBase, (i0.e0_2) controllerResult, resultSink);
    }

    @Override
    public final void b(Object controllerResult) {
        switch (this.kind) {
            // Only kind 15 takes this branch. Every other value goes to y0 below, including the
            // kinds that run() handles in their own cases.
            case 15:
                MediaControllerImplBase.G0(this.controllerBase, (i0.e0_2) controllerResult);
                return;
            default:
                MediaControllerImplBase.y0(this.controllerBase, (i0.e0_2) controllerResult);
                return;
        }
    }

    @Override
    public final void c(Object listener) {
        MediaControllerImplBase.s0(this.controllerBase, (MediaController.Listener) listener);
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) throws RemoteException {
        // kind picks the target. Values with no case of their own go to B0: that covers 8, 15, 16
        // and 17, negatives, and anything above 20. So kind 15 runs B0 here, while b() sends kind
        // 15 to G0.
        switch (this.kind) {
            case 0:
                MediaControllerImplBase.b1(controllerBase, iMediaSession, seq);
                return;
            case 1:
                MediaControllerImplBase.r0(controllerBase, iMediaSession, seq);
                return;
            case 2:
                MediaControllerImplBase.V(controllerBase, iMediaSession, seq);
                return;
            case 3:
                MediaControllerImplBase.H0(controllerBase, iMediaSession, seq);
                return;
            case 4:
                MediaControllerImplBase.N0(controllerBase, iMediaSession, seq);
                return;
            case 5:
                MediaControllerImplBase.y(controllerBase, iMediaSession, seq);
                return;
            case 6:
                MediaControllerImplBase.g1(controllerBase, iMediaSession, seq);
                return;
            case 7:
                MediaControllerImplBase.e1(controllerBase, iMediaSession, seq);
                return;
            case 9:
                MediaControllerImplBase.l(controllerBase, iMediaSession, seq);
                return;
            case 10:
                MediaControllerImplBase.i1(controllerBase, iMediaSession, seq);
                return;
            case 11:
                MediaControllerImplBase.u0(controllerBase, iMediaSession, seq);
                return;
            case 12:
                MediaControllerImplBase.t(controllerBase, iMediaSession, seq);
                return;
            case 13:
                MediaControllerImplBase.T0(controllerBase, iMediaSession, seq);
                return;
            case 14:
                MediaControllerImplBase.n(controllerBase, iMediaSession, seq);
                return;
            case 20:
                MediaControllerImplBase.o0(controllerBase, iMediaSession, seq);
                return;
            case 18:
                MediaControllerImplBase.w(controllerBase, iMediaSession, seq);
                return;
            case 19:
                MediaControllerImplBase.c(controllerBase, iMediaSession, seq);
                return;
            default:
                MediaControllerImplBase.B0(controllerBase, iMediaSession, seq);
                return;
        }
    }
}
