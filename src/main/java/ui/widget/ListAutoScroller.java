/*
 * Listens to touches on a ListView and, while a press is near its top or bottom edge, computes a
 * signed velocity that grows toward the edge. handleTouch turns each down or move event into
 * target velocities in scrollState. If not yet active and canScrollInDirection allows it,
 * handleTouch starts the task in scrollRunnable, after the tap timeout or at once. Up and cancel
 * go to stopScrolling, which records a ramp-down in scrollState. Nothing happens until enabled is
 * set true, and onTouch never consumes the event.
 */
package ui.widget;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.WeakHashMap;

import tasks.DispatchTask;

/**
 * Scrolls a ListView automatically while a touch is held near its edges.
 */
public final class ListAutoScroller implements View.OnTouchListener {
   public final ScrollState scrollState;
   /**
    * Cleared on each down event; while false, a start waits delay ms, and once true, a later start
    * runs the task at once.
    */
   public boolean scrolling;
   /**
    * True from a start until stopScrolling clears it; while true, computeEdgeFraction counts a
    * touch outside the view as full edge pressure.
    */
   public boolean active;
   /**
    * Set together with active at start; while set, stopScrolling only clears active and records no
    * ramp-down.
    */
   public boolean pending;
   public boolean pressed;
   /**
    * False by default, so handleTouch ignores every event until it is set.
    */
   public boolean enabled;
   public final int edgeType;
   
   public final View view;
   /**
    * Per axis, index 0 for x and 1 for y, in pixels per millisecond: 1575 dp/s, so at density 2.0,
    * (int)(3150.5) = 3150 gives 3.15.
    */
   public final float[] maxVelocities;
   
   /**
    * 315 dp/s per axis; at density 2.0 this gives 630, that is 0.63 px/ms.
    */
   public final float[] minVelocities;
   /**
    * Multiplied by the view size, so a 1000 px view gives a base speed of 0.001 × 1000 = 1.0
    * before clamping.
    */
   public final float[] accelerationRates;
   public final float[] maxVelocityBounds;
   /**
    * Edge zone as a fraction of the axis length: 0.2 of a 1000 px height gives a 200 px zone at
    * each end.
    */
   public final float[] edgeRatios;
 
   public DispatchTask scrollRunnable;
   public final AccelerateInterpolator interpolator;
 
   /**
    * Delay in milliseconds before the first start in a gesture, equal to the system tap timeout.
    */
   public final int delay;
   public static final int tapTimeout = ViewConfiguration.getTapTimeout();
   public final ListView listView;
   
   public ListAutoScroller(ListView view) {
      super();
 
      this.scrollState = new ScrollState();
      this.scrollState.startTime = Long.MIN_VALUE;
      this.scrollState.stopTime = -1L;
      this.scrollState.deltaTime = 0L;
      this.interpolator = new AccelerateInterpolator();
      this.edgeRatios = new float[]{0.0F, 0.0F};
      this.maxVelocityBounds = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
      this.accelerationRates = new float[]{0.0F, 0.0F};
      this.minVelocities = new float[]{0.0F, 0.0F};
      this.maxVelocities = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
      this.view = view;
      float density = Resources.getSystem().getDisplayMetrics().density;
      int tempMaxVel = (int) (1575 * density + 0.5f);
      float maxFinal = tempMaxVel / 1000f;
      float maxVelocityX = maxFinal;
      float maxVelocityY = maxFinal;
      this.maxVelocities[0] = maxVelocityX;
      this.maxVelocities[1] = maxVelocityY;
      int tempMinVel = (int) (315 * density + 0.5f);
      float minFinal = tempMinVel / 1000f;
      float minVelocityX = minFinal;
      float minVelocityY = minFinal;
      this.minVelocities[0] = minVelocityX;
      this.minVelocities[1] = minVelocityY;
      this.edgeType = 1;
      this.maxVelocityBounds[0] = 3.40282347E38F;
      this.maxVelocityBounds[1] = 3.40282347E38F;
      this.edgeRatios[0] = 0.2F;
      this.edgeRatios[1] = 0.2F;
      this.accelerationRates[0] = 0.0010F;
      this.accelerationRates[1] = 0.0010F;
      this.delay = tapTimeout;
      ScrollState state = this.scrollState;
      // state.rampDownDuration also caps the ramp-down time recorded in stopScrolling.
      state.rampDownDuration = 500;
      state.rampUpDuration = 500;
      this.listView = view;
   }
 
   /**
    * Only the vertical target is checked, so the result is always false when targetVelocityY is 0.
    * An empty list gives false. Downward needs rows past the last visible one or a last child
    * extending below the bottom. Upward needs a first visible position past 0 or a first child
    * starting above the top.
    */
   public final boolean canScrollInDirection() {
      ScrollState state = this.scrollState;
      // With targetVelocityY equal to 0 the division gives NaN, which casts to int 0, so there is no vertical
      // direction and the method returns false.
      float signY = (float)((int)(state.targetVelocityY / Math.abs(state.targetVelocityY)));
      boolean canScrollSecondary = false;
      if (signY != 0.0F) {
         ListView list = this.listView;
         if (list.getCount() != 0) {
            int childCount = list.getChildCount();
            int firstPosition = list.getFirstVisiblePosition();
            canScrollSecondary = false;
            if (signY > 0.0F
               ? (firstPosition + childCount < list.getCount() || list.getChildAt(childCount - 1).getBottom() > list.getHeight())
               : (signY < 0.0F && (firstPosition > 0 || list.getChildAt(0).getTop() < 0))) {
               canScrollSecondary = true;
            }
         }
      }
 
      return canScrollSecondary;
   }
 
   /**
    * Gives how deep the position margin lies in an edge zone of size maximum, from 0 at the inner
    * border to 1 at the edge. With maximum 200, margin 50 gives 1 - 50/200 = 0.75, and margin 250
    * gives 0. A zero maximum returns 0 before any division.
    */
   public final float computeEdgeFraction(float margin, float maximum) {
      if (maximum == 0.0F) {
         return 0.0F;
      } else if (this.edgeType != 0 && this.edgeType != 1) {
         return this.edgeType != 2 ? 0.0F : (margin < 0.0F ? margin / -maximum : 0.0F);
      } else if (margin < maximum) {
         if (margin >= 0.0F) {
            return 1.0F - margin / maximum;
         } else {
            if (this.active && this.edgeType == 1) {
               return 1.0F;
            } else {
               return 0.0F;
            }
         }
      } else {
         return 0.0F;
      }
   }
 
   /**
    * Example for a 1000 px height at y = 950: the zone is 200, the start fraction is 0 and the end
    * fraction for 50 is 0.75. The accelerate interpolator squares 0.75 to 0.5625, times 0.001 ×
    * 1000 gives 0.5625 px/ms. At density 2.0 this is raised to the 0.63 minimum.
    */
   public final float computeScrollVelocity(float delta, float interpolated, float viewSize, int index) {
      float clampedMaximum = clamp(this.edgeRatios[index] * interpolated, 0.0F, this.maxVelocityBounds[index]);
      float edgeFractionStart = this.computeEdgeFraction(delta, clampedMaximum);
 
      float edgeFractionEnd = this.computeEdgeFraction(interpolated - delta, clampedMaximum);
      // Positive when the touch is nearer the far end, negative nearer the start; equal pressure
      // at both ends cancels to 0.
      float edgePressure = edgeFractionEnd - edgeFractionStart;
      
      float interpolatedVelocity = 0.0F;
      if (edgePressure < 0.0F) {
         float interpolation = -this.interpolator.getInterpolation(-edgePressure);
         interpolatedVelocity = clamp(interpolation, -1.0F, 1.0F);
      } else if (edgePressure > 0.0F) {
         float interpolation = this.interpolator.getInterpolation(edgePressure);
         interpolatedVelocity = clamp(interpolation, -1.0F, 1.0F);
      }
 
      if (interpolatedVelocity == 0.0F) {
         return 0.0F;
      } else {
         float acceleration = this.accelerationRates[index];
         float minVelocity = this.minVelocities[index];
         float maxVelocity = this.maxVelocities[index];
         float scaledAcceleration = acceleration * viewSize;
         // The magnitude is clamped into [min, max], so any non-zero pressure yields at least the
         // minimum speed; the sign is restored afterwards.
         return interpolatedVelocity > 0.0F
            ? clamp(interpolatedVelocity * scaledAcceleration, minVelocity, maxVelocity)
            : -clamp(-interpolatedVelocity * scaledAcceleration, minVelocity, maxVelocity);
      }
   }
 
   public final boolean handleTouch(View targetView, MotionEvent event) {
      if (!this.enabled) {
         return false;
      } else {
         switch(event.getActionMasked()) {
         // Action codes: 0 down, 1 up, 2 move, 3 cancel. A down resets scrolling, so each new
         // gesture gets the initial delay again.
         case 0:
            this.pressed = true;
            this.scrolling = false;
            break;
         case 1:
         case 3:
            this.stopScrolling();
            return false;
         case 2:
            break;
         default:
            return false;
         }
 
         // Recomputed on every down and move, so scrollState always holds the targets for the
         // latest touch position.
         float normalizedDeltaX = this.computeScrollVelocity(event.getX(), (float)targetView.getWidth(), (float)this.view.getWidth(), 0);
         float normalizedDeltaY = this.computeScrollVelocity(event.getY(), (float)targetView.getHeight(), (float)this.view.getHeight(), 1);
         ScrollState state = this.scrollState;
         state.targetVelocityX = normalizedDeltaX;
         state.targetVelocityY = normalizedDeltaY;
         // The task object is created on the first start and reused after that.
         if (!this.active && this.canScrollInDirection()) {
            if (this.scrollRunnable == null) {
               this.scrollRunnable = new DispatchTask(4, this);
            }
 
            this.active = true;
            this.pending = true;
            if (!this.scrolling && this.delay > 0) {
               this.view.postOnAnimationDelayed(this.scrollRunnable, (long)this.delay);
            } else {
               this.scrollRunnable.run();
            }
 
            this.scrolling = true;
         }
 
         // Returns false so the list still receives and handles the event itself.
         return false;
      }
   }

   public final void stopScrolling() {
      // While pending, clearing active is enough. Otherwise the current value and time are
      // recorded as the start of a ramp-down.
      if (this.pending) {
         this.active = false;
      } else {
         ScrollState state = this.scrollState;
         long now = AnimationUtils.currentAnimationTimeMillis();
         // Elapsed time since state.startTime, capped at state.rampDownDuration; negative values
         // give 0. With rampDownDuration 500, 800 gives 500 and 200 gives 200.
         int elapsed = (int) (now - state.startTime);
         int rampDown = 0;
         if (elapsed > state.rampDownDuration) {
            rampDown = state.rampDownDuration;
         } else if (elapsed >= 0) {
            rampDown = elapsed;
         }
         state.effectiveRampDown = rampDown;
         state.stopValue = state.getValueAt(now);
         state.stopTime = now;
      }
   }
   
   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      this.handleTouch(v, event);
      // Always false, whatever handleTouch decided, so the ListView keeps its own touch handling.
      return false;
   }
   
   /**
    * max is checked before min, and a NaN value fails both comparisons and is returned unchanged.
    * Callers here always pass min ≤ max.
    */
   public static float clamp(float value, float min, float max) {
      if (value > max) return max;
      if (value < min) return min;
      return value;
   }

}
