/*
 * Exercises list widget helpers under Robolectric. An auto-scroller is driven by touch events on a
 * real ListView while a paused Choreographer is stepped frame by frame. Its edge fraction and
 * velocity math is checked with fixed numbers. A saved scroll state is round-tripped through a
 * Parcel. A content receiver pastes a multi-item clip into an EditText, with and without styling.
 */
package ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Selection;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.AbsSavedState;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.ContentInfoCompat;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class WidgetPartsTest {
    // Idles frame by frame: the paused Choreographer runs one frame per step.
    static void idle(long ms) {
        // Steps of 16 ms round up, so idle(100) runs seven frames, 112 ms in all.
        for (long t = 0; t < ms; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    static void touch(ListView list, int action, float y, long ms) {
        // Down time is 0 and x is fixed at 10, so only the action and y vary between calls.
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
        idle(ms);
    }

    @Test
    public void autoScrollerScrollsWhileHeldNearAnEdge() {
        // Pausing makes frames, and so scroll steps, happen only inside idle, which keeps
        // positions deterministic.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        String[] items = new String[100];
        Arrays.fill(items, "item");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        activity.setContentView(list);
        ListAutoScroller scroller = new ListAutoScroller(list);
        scroller.enabled = true;
        list.setOnTouchListener(scroller);
        int[] longPressed = {-1};
        // The listener records the pressed position and returns true for any real position,
        // consuming the long press.
        list.setOnItemLongClickListener((parent, view, position, id) -> (longPressed[0] = position) >= 0);
        // Lets layout run so the list has a height before it is read below.
        idle(100);
        // Two pixels above the bottom puts the touch inside the lower edge zone.
        int bottom = list.getHeight() - 2;

        // Held where the list cannot scroll, the item long-presses; held where it scrolls, it does not.
        touch(list, MotionEvent.ACTION_DOWN, 2, 1000);
        // At the top the list cannot scroll up, so the scroller stays inactive and the press on
        // item 0 becomes a long press.
        assertEquals(0, list.getFirstVisiblePosition());
        assertFalse(scroller.active);
        assertEquals(0, longPressed[0]);
        longPressed[0] = -1;
        touch(list, MotionEvent.ACTION_UP, 2, 100);

        touch(list, MotionEvent.ACTION_DOWN, bottom, 500);
        int early = list.getFirstVisiblePosition();
        // A move at the same spot keeps the scroller running, so the first visible position keeps
        // growing.
        touch(list, MotionEvent.ACTION_MOVE, bottom, 500);
        int held = list.getFirstVisiblePosition();
        assertTrue(early + " then " + held, held > early);
        // While the scroller handles the gesture, no long press reaches the list.
        assertEquals(-1, longPressed[0]);
        touch(list, MotionEvent.ACTION_UP, bottom, 1000);
        assertFalse(scroller.active);
        int stopped = list.getFirstVisiblePosition();
        // A further second of frames after the release must not move the list.
        idle(1000);
        assertEquals(stopped, list.getFirstVisiblePosition());

        // Now that the list is scrolled, holding the top edge scrolls back up.
        touch(list, MotionEvent.ACTION_DOWN, 2, 1000);
        assertTrue(list.getFirstVisiblePosition() < stopped);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void edgeFractionAndVelocity() {
        // The xhdpi qualifier fixes the screen density these pixel values are checked against.
        ListAutoScroller scroller = new ListAutoScroller(new ListView(RuntimeEnvironment.getApplication()));
        // 25 pixels into a 100-pixel zone gives 0.75; at the zone size, with a zero-size zone, or
        // at a negative position it gives 0, unless the scroller is active, when a negative
        // position gives 1.
        assertEquals(0.75f, scroller.computeEdgeFraction(25, 100), 1e-6f);
        assertEquals(0f, scroller.computeEdgeFraction(100, 100), 0f);
        assertEquals(0f, scroller.computeEdgeFraction(25, 0), 0f);
        assertEquals(0f, scroller.computeEdgeFraction(-5, 100), 0f);
        scroller.active = true;
        assertEquals(1f, scroller.computeEdgeFraction(-5, 100), 0f);
        // The top and bottom edges give the same speed with opposite signs, the middle gives 0, a
        // point nearer the edge scrolls faster, and the larger third argument gives -3.15 at the
        // very top.
        assertEquals(-0.63f, scroller.computeScrollVelocity(50, 1000, 1000, 1), 1e-6f);
        assertEquals(0.63f, scroller.computeScrollVelocity(950, 1000, 1000, 1), 1e-6f);
        assertEquals(0.9025f, scroller.computeScrollVelocity(990, 1000, 1000, 1), 1e-4f);
        assertEquals(-3.15f, scroller.computeScrollVelocity(0, 1000, 5000, 1), 1e-6f);
        assertEquals(0f, scroller.computeScrollVelocity(500, 1000, 1000, 1), 0f);
    }

    @Test
    public void scrollSavedStateParcelsItsPosition() {
        ScrollSavedState state = new ScrollSavedState(AbsSavedState.EMPTY_STATE);
        state.scrollPosition = 42;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(42, ScrollSavedState.CREATOR.createFromParcel(parcel).scrollPosition);
        // Reading must consume exactly what was written, so the parcel position ends at its size.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        assertEquals(ScrollSavedState[].class, ScrollSavedState.CREATOR.newArray(1).getClass());
    }

    @Test
    public void contentReceiverPastesAClip() {
        SpannableString bold = new SpannableString("there");
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        // The first item carries a bold span over "there", the second is plain.
        ClipData clip = new ClipData("c", new String[] {"text/plain"}, new ClipData.Item(bold));
        clip.addItem(new ClipData.Item("two"));
        TextViewContentReceiver receiver = new TextViewContentReceiver();
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setText("hello world!");
        // The anchor is after the focus here; the pasted text still replaces "world".
        Selection.setSelection(edit.getText(), 11, 6);
        // A null result means the receiver consumed the whole clip; items are joined with a
        // newline and the bold span survives.
        assertNull(receiver.onReceiveContent(edit, new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_CLIPBOARD).build()));
        assertEquals("hello there\ntwo!", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, 16, StyleSpan.class).length);

        edit.setText("x");
        edit.setSelection(1);
        // With the plain-text flag the same clip is inserted at the cursor with every span
        // dropped.
        receiver.onReceiveContent(edit, new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_CLIPBOARD)
                .setFlags(ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT).build());
        assertEquals("xthere\ntwo", edit.getText().toString());
        assertEquals(0, edit.getText().getSpans(0, 10, StyleSpan.class).length);

        ContentInfoCompat fromIme = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD).build();
        // Content from the input method is handed back as the same object and the text is left
        // unchanged.
        assertSame(fromIme, receiver.onReceiveContent(edit, fromIme));
        assertEquals("xthere\ntwo", edit.getText().toString());
    }
}
