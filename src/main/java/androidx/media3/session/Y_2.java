/*
 * Listener callback that pairs a MediaControllerImplLegacy with a ControllerInfo. c() casts the
 * incoming object to MediaController.Listener and passes all three to f for kind 0, to r for kind
 * 1, or to n for any other kind.
 */
package androidx.media3.session;

public final class Y_2 implements l0.f_2 {
    public final MediaControllerImplLegacy.ControllerInfo controllerInfo;
    public final MediaControllerImplLegacy controller;
    // Selects which call c() makes.
    public final int kind;

    /**
     * Both references are stored as given. Every listener that c() is called with therefore
     * receives the same controller and ControllerInfo pair.
     */
    public Y_2(MediaControllerImplLegacy mediaControllerImplLegacy,
                                               MediaControllerImplLegacy.ControllerInfo controllerInfo,
            int i) {
        this.kind = i;
        this.controller = mediaControllerImplLegacy;
        this.controllerInfo = controllerInfo;
    }

    @Override
    public final void c(Object listener) {
        switch (this.kind) {
            case 0:
                MediaControllerImplLegacy.f(controller, controllerInfo, (MediaController.Listener) listener);
                return;
            case 1:
                MediaControllerImplLegacy.r(controller, controllerInfo, (MediaController.Listener) listener);
                return;
            default:
                MediaControllerImplLegacy.n(controller, controllerInfo, (MediaController.Listener) listener);
                return;
        }
    }
}
