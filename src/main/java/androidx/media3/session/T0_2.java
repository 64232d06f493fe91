/*
 * Runnable that, when run, hands the owning PlayerWrapper$1 and two captured ints to its static b
 * method for kind 0, or to a for any other kind.
 */
package androidx.media3.session;

public final class T0_2 implements Runnable {
    public final PlayerWrapper$1 owner;
    public final int secondValue;
    public final int firstValue;
    // Selects which call run() makes.
    public final int kind;

    /**
     * The first int parameter lands in secondValue and the second in firstValue. run() passes
     * secondValue first, so the ints reach the target in the order they were given here.
     */
    public T0_2(PlayerWrapper$1 playerWrapper$1, int i,
                                                   int i2,
                                                   int i3) {
        this.kind = i3;
        this.owner = playerWrapper$1;
        this.secondValue = i;
        this.firstValue = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerWrapper$1.b(owner, secondValue, firstValue);
                return;
            default:
                PlayerWrapper$1.a(owner, secondValue, firstValue);
                return;
        }
    }
}
