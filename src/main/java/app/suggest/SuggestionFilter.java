/*
 * Bridges Android's Filter to the search suggestions adapter. performFiltering runs off the UI
 * thread and queries a cursor for the typed text. publishResults runs on the UI thread and swaps
 * that cursor into the adapter. The adapter field must be both a SearchSuggestionsAdapter and a
 * SuggestionCursorSource, since it is cast to each.
 */
package app.suggest;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import app.search.SearchSuggestionsAdapter;

public final class SuggestionFilter extends Filter {
    public SuggestionFilterClient adapter;

    @Override
    public final CharSequence convertResultToString(Object obj) {
        return ((SearchSuggestionsAdapter) this.adapter).convertToString((Cursor) obj);
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        SearchSuggestionsAdapter suggestionsAdapter = (SearchSuggestionsAdapter) this.adapter;
        String query = "";
        // A null constraint is queried as the empty string.
        if (charSequence != null) {
            query = charSequence.toString();
        }
        View view = suggestionsAdapter.view;
        Cursor cursor = null;
        // Only query while the view is actually shown
        if (view.getVisibility() == View.VISIBLE && view.getWindowVisibility() == View.VISIBLE) {
            try {
                Cursor runQuery = suggestionsAdapter.runQuery(suggestionsAdapter.constraint, query);
                if (runQuery != null) {
                    // Calling getCount here makes the cursor compute its count on the filtering
                    // thread rather than later on the UI thread.
                    runQuery.getCount();
                    cursor = runQuery;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            }
        }
        FilterResults filterResults = new FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        SuggestionFilterClient suggestionCursorSource = this.adapter;
        Cursor cursor = ((SuggestionCursorSource) suggestionCursorSource).cursor;
        Object obj = filterResults.values;
        // A null result keeps the current cursor, and a cursor that is already in use is not
        // applied again.
        if (obj != null && obj != cursor) {
            ((SearchSuggestionsAdapter) suggestionCursorSource).changeCursor((Cursor) obj);
        }
    }
}
