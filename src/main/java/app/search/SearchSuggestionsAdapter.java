/*
 * Queries suggestions from the content provider a SearchableInfo names, turns each row into one
 * line of text and shows it in a single-text list item. runQuery builds the content URI and
 * selection; convertToString picks the text used both for display and for the suggestion's string
 * value; getFilter lazily creates one SuggestionFilter linked back to this adapter.
 */
package app.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.suggest.SuggestionFilterClient;
import app.suggest.SuggestionCursorSource;
import app.suggest.SuggestionFilter;

/**
 * Suggestions for a search view, queried from its searchable's suggestions provider.
 */
public final class SearchSuggestionsAdapter extends SuggestionCursorSource implements SuggestionFilterClient {
    /**
     * Sent as the limit query parameter, so the provider is asked for at most 50 rows.
     */
    public static final int QUERY_LIMIT = 50;

    public final SearchView view;
    public final SearchableInfo constraint;
    public SuggestionFilter filter;

    public SearchSuggestionsAdapter(Context context, SearchView view, SearchableInfo constraint) {
        super(context, android.R.layout.simple_list_item_1);
        this.view = view;
        this.constraint = constraint;
    }

    // Asks the searchable's suggestions provider for suggestions to the query.
    public Cursor runQuery(SearchableInfo searchable, String query) {
        // With no searchable or no suggest authority there is nothing to query, and the result is
        // a null cursor.
        String authority = searchable == null ? null : searchable.getSuggestAuthority();
        if (authority == null) {
            return null;
        }
        Uri.Builder uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority);
        String path = searchable.getSuggestPath();
        if (path != null) {
            uri.appendEncodedPath(path);
        }
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        // The query goes in the selection arguments when the searchable names a selection, else
        // in the path.
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        if (selection != null) {
            selectionArgs = new String[] {query};
        } else {
            uri.appendPath(query);
        }
        uri.appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT, String.valueOf(QUERY_LIMIT));
        // mContext is the context passed to the cursor adapter's constructor.
        return this.mContext.getContentResolver().query(uri.build(), null, selection, selectionArgs, null);
    }

    // The suggestion's query text, or its first line when it has none.
    @Override
    public CharSequence convertToString(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // A missing column and an empty string both count as absent, so an empty query column
        // falls back to text 1; when both are absent the result is null.
        String query = column(cursor, SearchManager.SUGGEST_COLUMN_QUERY);
        return query != null ? query : column(cursor, SearchManager.SUGGEST_COLUMN_TEXT_1);
    }

    @Override
    public Filter getFilter() {
        // Created once and then reused; the adapter link is set so the filter can reach this
        // adapter.
        if (this.filter == null) {
            this.filter = new SuggestionFilter();
            this.filter.adapter = this;
        }
        return this.filter;
    }

    /**
     * simple_list_item_1 inflates a TextView, so the row view can take the text directly.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(convertToString(cursor));
    }

    /**
     * Returns null for a missing column, a null value or an empty string.
     */
    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        String value = index < 0 ? null : cursor.getString(index);
        return value == null || value.isEmpty() ? null : value;
    }
}
