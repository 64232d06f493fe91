/*
 * Touch listener that lets the side panel be dragged sideways, or toggled with a tap. The startX
 * and isDragging Ref holders keep the gesture state between events, and ACTION_DOWN resets them.
 * During a move, the gesture becomes a drag once travel passes threshold pixels. From then on the
 * clamped offset drives the panel translation, the scrim alpha and the toggle icon rotation. On
 * release, a tap toggles the controls, and a drag snaps the panel open or closed. A translation of
 * 0 means the panel is open (controls visible), and maxOffset means it is fully hidden.
 */
package callbacks;

import kotlin.jvm.internal.Ref;

import android.view.MotionEvent;
import android.view.View;

import com.dravolin.player.MainActivity;

import databinding.ActivityBinding;
import util.Checks;

public final class DrawerDragListener implements View.OnTouchListener {
    public final MainActivity activity;
    /**
     * Becomes true only once movement passes threshold, and stays true until the next ACTION_DOWN.
     * On release it decides between tap handling and drag snapping.
     */
    public final Ref.BooleanRef isDragging;
    /**
     * Translation of the fully hidden panel. If it is negative, the clamp range is empty and any
     * drag throws IllegalArgumentException.
     */
    public final float maxOffset;
    /**
     * Raw screen X recorded at ACTION_DOWN. Every MOVE measures its delta from this value.
     */
    public final Ref.FloatRef startX;
    /**
     * Pixels of horizontal travel needed before a touch counts as a drag rather than a tap.
     */
    public final int threshold;

    public DrawerDragListener(Ref.FloatRef floatRef, Ref.BooleanRef boolRef, int i, MainActivity mainActivity, float f) {
        this.startX = floatRef;
        this.isDragging = boolRef;
        this.threshold = i;
        this.activity = mainActivity;
        this.maxOffset = f;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Ref.FloatRef floatRef = this.startX;
        Ref.BooleanRef boolRef = this.isDragging;
        MainActivity mainActivity = this.activity;
        float f = this.maxOffset;
        Checks.checkParameter(floatRef, "$startX");
        Checks.checkParameter(boolRef, "$isDragging");
        Checks.checkParameter(mainActivity, "this$0");
        // Masked actions: 0 is DOWN, 1 UP, 2 MOVE, 3 CANCEL. UP and CANCEL share the release
        // branch below, and any other action returns false.
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    float rawX = motionEvent.getRawX() - floatRef.element;
                    if (!boolRef.element && Math.abs(rawX) > this.threshold) {
                        boolRef.element = true;
                    }
                    if (boolRef.element) {
                        float f2 = 0.0f;
                        // The delta is added to the panel's resting offset: 0 when the controls
                        // are visible, maxOffset when they are hidden. Example: maxOffset 300,
                        // controls hidden, finger moved 120 px left gives 300 + (-120) = 180.
                        float f3 = rawX + (mainActivity.controlsVisible ? 0.0f : f);
                        // A negative maxOffset skips this block and reaches the coercion error
                        // below.
                        if (0.0f <= f) {
                            // Clamp the panel offset to [0, maxOffset]
                            if (!(f3 < 0.0f)) {
                                f2 = f3 > f ? f : f3;
                            }
                            ActivityBinding activityBinding = mainActivity.binding;
                            if (activityBinding != null) {
                                activityBinding.sidePanel.setTranslationX(f2);
                                // 1 when the panel is fully open, 0 when fully closed
                                float f4 = 1.0f - (f2 / f);
                                ActivityBinding activityBinding2 = mainActivity.binding;
                                if (activityBinding2 == null) {
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                activityBinding2.scrim.setVisibility(0);
                                ActivityBinding activityBinding3 = mainActivity.binding;
                                if (activityBinding3 != null) {
                                    // Example: an offset of 180 out of 300 gives f4 = 0.4, so the
                                    // scrim alpha is 0.32 and the icon rotation is 72 degrees.
                                    activityBinding3.scrim.setAlpha(f4 * 0.8f);
                                    ActivityBinding activityBinding4 = mainActivity.binding;
                                    if (activityBinding4 != null) {
                                        activityBinding4.panelToggleIcon.setRotation(f4 * 180.0f);
                                        return true;
                                    }
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        StringBuilder sb = new StringBuilder("Cannot coerce value to an empty range: maximum ");
                        sb.append(f);
                        sb.append(" is less than minimum ");
                        sb.append(0.0f);
                        sb.append('.');
                        throw new IllegalArgumentException(sb.toString());
                    }
                    return true;
                } else if (actionMasked != 3) {
                    return false;
                }
            }
            // No drag was detected, so the release counts as a tap: haptic feedback, then toggle
            // the controls' current state.
            if (!boolRef.element) {
                view.performHapticFeedback(3);
                if (mainActivity.controlsVisible) {
                    mainActivity.hideControls();
                } else {
                    mainActivity.showControls();
                }
            } else {
                ActivityBinding activityBinding5 = mainActivity.binding;
                if (activityBinding5 != null) {
                    // A drag release snaps to the nearer state. With maxOffset 300, an offset of
                    // 140 shows the controls, while 150 (not below 150) hides them.
                    if (activityBinding5.sidePanel.getTranslationX() < f * 0.5f) {
                        mainActivity.showControls();
                    } else {
                        mainActivity.hideControls();
                    }
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            }
        } else {
            // DOWN starts a fresh gesture. Returning true here keeps the following MOVE and UP
            // events coming to this listener.
            floatRef.element = motionEvent.getRawX();
            boolRef.element = false;
        }
        return true;
    }
}
