package tasks;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.media3.exoplayer.ExoPlayer;

import app.playback.AudioEngine;

import ui.widget.ListAutoScroller;
import ui.widget.ScrollState;

/**
 * Runnable chosen by kind: 4 is ListAutoScroller's scroll step, 10 AudioEngine's progress
 * update and 18 takes the web view back after a failed app-store load.
 */
public final class DispatchTask implements Runnable {
    // How often the playback position is published while playing.
    public static final long PROGRESS_INTERVAL_MS = 1000L;

    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                ListAutoScroller scroller = (ListAutoScroller) this.target;
                if (!scroller.active) {
                    return;
                }
                ScrollState state = scroller.scrollState;
                long now = AnimationUtils.currentAnimationTimeMillis();
                if (scroller.pending) {
                    scroller.pending = false;
                    state.start(now);
                }
                // Stops when the ramp-down has ended or the list cannot scroll further.
                if (state.isFinished(now) || !scroller.canScrollInDirection()) {
                    scroller.active = false;
                    return;
                }
                // The first step that scrolls cancels the list's own press, so the held item
                // neither stays pressed nor long-presses while the list moves under the finger.
                if (scroller.pressed) {
                    scroller.pressed = false;
                    long time = SystemClock.uptimeMillis();
                    MotionEvent cancel = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                    scroller.view.onTouchEvent(cancel);
                    cancel.recycle();
                }
                scroller.listView.scrollListBy(state.scrollDelta(now));
                scroller.view.postOnAnimation(this);
                return;
            }
            case 10: {
                AudioEngine engine = (AudioEngine) this.target;
                ExoPlayer player = engine.player;
                if (player == null) {
                    return;
                }
                engine.positionState.setValue(player.getCurrentPosition());
                if (Boolean.TRUE.equals(engine.isPlayingState.getValue())) {
                    engine.handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
                return;
            }
            default:
                ((WebView) this.target).goBack();
                return;
        }
    }
}
