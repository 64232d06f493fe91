/*
 * Binds one MediaControllerImplLegacy to two callback shapes. a() casts the value to i0.e0_2 and
 * forwards it with the result sink to MediaControllerImplLegacy.t; b() forwards the same cast
 * value to o.
 */
package androidx.media3.session;

public final class V_2 implements l0.p_2, l0.o_2 {
    public final MediaControllerImplLegacy controller;

    public V_2(MediaControllerImplLegacy mediaControllerImplLegacy) {
        this.controller = mediaControllerImplLegacy;
    }

    @Override
    public final void a(Object controllerResult, i0.s_2 resultSink) {
        MediaControllerImplLegacy.t(this.controller, (i0.e0_2) controllerResult, resultSink);
    }

    @Override
    public final void b(Object obj) {
        MediaControllerImplLegacy.o(this.controller, (i0.e0_2) obj);
    }
}
