/*
 * Reacts to content changes in one of two modes chosen by kind. With kind 0 the owner is a
 * SuggestionCursorSource whose cursor is requeried. With kind 1 the owner is a RefreshTarget,
 * which is refreshed on the Uri variant of onChange. Any other kind defers to ContentObserver's
 * defaults.
 */
package app.suggest;

import app.data.RefreshTarget;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

public final class SuggestionCursorObserver extends ContentObserver {
    public final int kind;

    public final Object owner;

    @Override
    public final boolean deliverSelfNotifications() {
    
        switch (this.kind) {
            case 0:
                return true;
            default:
                return super.deliverSelfNotifications();
        
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        Cursor cursor;
        switch (this.kind) {
            case 0:
                SuggestionCursorSource source = (SuggestionCursorSource) this.owner;
                // Requeries only when the source asks for it and its cursor exists and is still
                // open. Otherwise the change is ignored.
                if (source.requeryOnChange && (cursor = source.cursor) != null && !cursor.isClosed()) {
                    source.requeryResult = source.cursor.requery();
                    return;
                }
                return;
            default:
                super.onChange(selfChange);
                return;
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
    
        switch (this.kind) {
            case 1:
                ((RefreshTarget) this.owner).refresh();
                return;
            default:
                super.onChange(selfChange, uri);
                return;
        
        }
    }
    
    public SuggestionCursorObserver(SuggestionCursorSource source) {
        // A Handler built without arguments binds to the calling thread's Looper, so this must be
        // constructed on a thread that has one.
        super(new Handler());
        this.kind = 0;
        this.owner = source;
    }
}
