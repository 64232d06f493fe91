package ui.widget;

/**
 * Scroll state of ListAutoScroller: ramp-up and ramp-down times a and b (ms), target velocities
 * c and d (px per ms), start, delta and stop times e, f and g, the ramp value h when the stop was
 * asked for and the ramp-down time i that the stop actually uses.
 */
public final class ScrollState {
    public int a;
    public int b;
    public float c;
    public float d;
    public long e;
    public long f;
    public long g;
    public float h;
    public int i;

    // Ramp value at a time: rises from 0 to 1 over a after the start, then falls from h to 0
    // over i after the stop.
    public final float a(long now) {
        if (now < this.e) {
            return 0.0f;
        }
        if (this.g < 0 || now < this.g) {
            return this.a <= 0 ? 1.0f : Math.min(1.0f, (now - this.e) / (float) this.a);
        }
        if (this.i <= 0) {
            return 0.0f;
        }
        return this.h * Math.max(0.0f, 1.0f - (now - this.g) / (float) this.i);
    }

    public final void start(long now) {
        this.e = now;
        this.f = now;
        this.g = -1L;
        this.h = 0.0f;
    }

    // True once the ramp-down that followed a stop has ended.
    public final boolean isFinished(long now) {
        return this.g > 0 && now > this.g + this.i;
    }

    // Vertical pixels to scroll for the time since the last step, at the current ramp value.
    public final int scrollDelta(long now) {
        long elapsed = now - this.f;
        this.f = now;
        return (int) (elapsed * a(now) * this.d);
    }
}
