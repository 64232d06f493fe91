/*
 * Defers one of two calls that pair a controller holder with a controller, chosen by the selector.
 */
package androidx.media3.session;

/** Runs one of two controller holder callbacks, chosen by {@code k}. */
public final class i_2 implements Runnable {
    public final MediaController m;
    public final MediaControllerHolder l;
    public final int k;

    public i_2(final MediaControllerHolder holder,  final MediaController controller, final int kind) {
        this.k = kind;
        this.l = holder;
        this.m = controller;
    }

    @Override
    public final void run() {
        // 0 goes to MediaController.Builder.a and any other selector to the holder's j; both
        // receive the holder first, then the controller.
        switch (this.k) {
      default:
                MediaControllerHolder.j((MediaControllerHolder)this.l,(MediaController)this.m);
                break;
            case 0:
                MediaController.Builder.a((MediaControllerHolder)this.l, (MediaController)this.m);
                break;

        }
    }
}
