package app.suggest;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

/**
 * A cursor adapter that keeps its shown cursor, requeries it on content changes when
 * requeryOnChange is set, and records the last requery's result.
 */
public abstract class SuggestionCursorSource extends ResourceCursorAdapter {
    public boolean requeryOnChange = true;
    public Cursor cursor;
    public boolean requeryResult;
    public final SuggestionCursorObserver observer;

    protected SuggestionCursorSource(Context context, int layout) {
        // The adapter's own observer requeries the shown cursor; this flag lets the cursor adapter
        // hear the requery's data change (its change observer stays idle without auto-requery).
        super(context, layout, null, FLAG_REGISTER_CONTENT_OBSERVER);
        this.observer = new SuggestionCursorObserver(this);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor != this.cursor) {
            if (this.cursor != null) {
                this.cursor.unregisterContentObserver(this.observer);
            }
            this.cursor = newCursor;
            if (newCursor != null) {
                newCursor.registerContentObserver(this.observer);
            }
        }
        return super.swapCursor(newCursor);
    }
}
