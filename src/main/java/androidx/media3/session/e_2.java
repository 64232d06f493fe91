/*
 * Bundles a browser, a string, a number and library params so they can be applied later to
 * whichever MediaBrowser.Listener is passed into c.
 */
package androidx.media3.session;

/** Notifies a browser listener through one of two callbacks, chosen by {@code k}. */
public final class e_2 implements l0.f_2 {
    public final MediaBrowserImplBase l;
    public final String m;
    public final int n;
    public final MediaLibraryService.LibraryParams o;
    public final int k;

    /**
     * The selector is the fourth parameter, between the number and the params.
     */
    public e_2(final MediaBrowserImplBase browser, final String text, final int number,final int kind, final MediaLibraryService.LibraryParams libraryParams) {
        this.k = kind;
        this.l = browser;
        this.m = text;
        this.n = number;
        this.o = libraryParams;
    }

    /**
     * The incoming object is cast to a listener before the switch, so a non-listener fails before
     * either branch runs; selector 0 uses l1 and any other value m1.
     */
    public void c( final Object object ) {
        final int kind = this.k;
        final int number = this.n;
        final String text = this.m;
        final MediaBrowserImplBase mediaBrowserImplBase = this.l;
        final MediaLibraryService.LibraryParams libraryParams = this.o;
        final MediaBrowser.Listener listener = (MediaBrowser.Listener)object;
        switch (kind) {
    default:
            MediaBrowserImplBase.m1(mediaBrowserImplBase, text, number, libraryParams, listener);
            break;
    case 0:
            MediaBrowserImplBase.l1(mediaBrowserImplBase, text, number, libraryParams, listener);
            break;
        }
    }
}
