package ui.widget;

/**
 * Scroll state of ListAutoScroller: ramp-up and ramp-down durations (ms), target velocities
 * (px per ms), start, delta and stop times, the ramp value when the stop was asked for and the
 * ramp-down time that the stop actually uses.
 */
public final class ScrollState {
    public int rampUpDuration;
    public int rampDownDuration;
    public float targetVelocityX;
    public float targetVelocityY;
    public long startTime;
    public long deltaTime;
    public long stopTime;
    public float stopValue;
    public int effectiveRampDown;

    // Ramp value at a time: rises from 0 to 1 over rampUpDuration after the start, then falls
    // from stopValue to 0 over effectiveRampDown after the stop.
    public final float getValueAt(long now) {
        if (now < this.startTime) {
            return 0.0f;
        }
        if (this.stopTime < 0 || now < this.stopTime) {
            return this.rampUpDuration <= 0 ? 1.0f : Math.min(1.0f, (now - this.startTime) / (float) this.rampUpDuration);
        }
        if (this.effectiveRampDown <= 0) {
            return 0.0f;
        }
        return this.stopValue * Math.max(0.0f, 1.0f - (now - this.stopTime) / (float) this.effectiveRampDown);
    }

    public final void start(long now) {
        this.startTime = now;
        this.deltaTime = now;
        this.stopTime = -1L;
        this.stopValue = 0.0f;
    }

    // True once the ramp-down that followed a stop has ended.
    public final boolean isFinished(long now) {
        return this.stopTime > 0 && now > this.stopTime + this.effectiveRampDown;
    }

    // Vertical pixels to scroll for the time since the last step, at the current ramp value.
    public final int scrollDelta(long now) {
        long elapsed = now - this.deltaTime;
        this.deltaTime = now;
        return (int) (elapsed * getValueAt(now) * this.targetVelocityY);
    }
}
