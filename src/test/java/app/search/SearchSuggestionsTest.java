/*
 * Robolectric tests of SearchSuggestionsAdapter against a content provider defined in the test.
 * The provider records each query's URI, selection arguments and thread name, so the tests can
 * check how filter text becomes a suggestion query and that the query runs on the filter's worker
 * thread. The tests also check which cursor the adapter shows after a normal, a failed or a
 * hidden-view filter, and how a change on the cursor's notification URI leads to a requery.
 */
package app.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.SearchableInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SearchView;

import com.dravolin.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsTest {
    static final String AUTHORITY = "com.dravolin.player.test.suggestions";
    /**
     * Every cursor the provider returns registers for changes on this URI, so notifyChange on it
     * reaches the adapter's observer.
     */
    static final Uri CHANGES = Uri.parse("content://" + AUTHORITY + "/changes");

    public static class Provider extends ContentProvider {
        final List<String> queries = new ArrayList<>();
        Cursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            queries.add(uri + " " + Arrays.toString(args) + " " + Thread.currentThread().getName());
            // A URI containing boom makes the query throw, which exercises the adapter's failure
            // path.
            if (uri.toString().contains("boom")) throw new IllegalStateException("boom");
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "suggest_text_1", "suggest_intent_query"});
            cursor.addRow(new Object[] {1, "text", "query"});
            // This row has no intent query, so converting it falls back to the suggestion text.
            cursor.addRow(new Object[] {2, "text only", null});
            cursor.setNotificationUri(getContext().getContentResolver(), CHANGES);
            // Kept so a test can check that the adapter shows this exact cursor.
            return last = cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    Provider provider;
    SearchView view;

    @Before
    public void setUp() {
        provider = Robolectric.setupContentProvider(Provider.class, AUTHORITY);
        // Robolectric marks the window visible, as a shown window is, only when asked.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared at once so the setting reaches only this activity's setup.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        view = new SearchView(new ContextThemeWrapper(activity, R.style.Theme_Player));
        activity.setContentView(view);
        // Runs the main looper's pending work so the view is attached before any test filters.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A SearchableInfo as the platform parcels it, with only the suggestion fields set.
    static SearchableInfo searchable(String path, String selection) {
        Parcel parcel = Parcel.obtain();
        // The writes must follow the order in which SearchableInfo's Parcel constructor reads
        // them; changing any count shifts every later field.
        parcel.writeInt(0);
        parcel.writeString(null);
        for (int i = 0; i < 10; i++) parcel.writeInt(0);
        for (String text : new String[] {AUTHORITY, path, selection, null, null}) parcel.writeString(text);
        parcel.writeInt(0);
        parcel.writeInt(0);
        parcel.writeString(null);
        for (int i = 0; i < 5; i++) parcel.writeInt(0);
        // Rewinds so the creator reads from the first value written.
        parcel.setDataPosition(0);
        return SearchableInfo.CREATOR.createFromParcel(parcel);
    }

    // The platform's own Filter.filter (Robolectric's shadow would filter on the calling thread).
    @ForType(Filter.class)
    interface PlatformFilter {
        /**
         * Direct runs the real method, bypassing Robolectric's shadow.
         */
        @Direct
        void filter(CharSequence text, Filter.FilterListener listener);
    }

    static void filter(SearchSuggestionsAdapter adapter, String text) throws InterruptedException {
        boolean[] done = {false};
        reflector(PlatformFilter.class, adapter.getFilter()).filter(text, count -> done[0] = true);
        // Polls for up to about five seconds, 500 rounds of 10 ms, idling the main looper so the
        // results posted by the worker thread are delivered.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }

    @Test
    public void filteringQueriesTheProviderWhileShown() throws InterruptedException {
        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(view.getContext(), view, searchable("songs", null));
        String base = "content://" + AUTHORITY + "/songs/search_suggest_query/";
        filter(adapter, "a b");
        // The text is encoded as a final path segment and a limit of 50 is added. With no
        // selection the arguments are null, and the query ran on the Filter thread.
        assertEquals(Arrays.asList(base + "a%20b?limit=50 null Filter"), provider.queries);
        Cursor shown = adapter.cursor;
        assertSame(provider.last, shown);
        assertEquals(2, adapter.getCount());
        shown.moveToFirst();
        // A row that has an intent query converts to that query.
        assertEquals("query", adapter.getFilter().convertResultToString(shown));
        shown.moveToNext();
        assertEquals("text only", adapter.getFilter().convertResultToString(shown));

        // Null text leaves an empty last segment after the slash.
        filter(adapter, null);
        assertEquals(base + "?limit=50 null Filter", provider.queries.get(1));
        assertNotSame(shown, adapter.cursor);
        shown = adapter.cursor;
        filter(adapter, "boom");
        assertEquals(3, provider.queries.size());
        // The failed query is still recorded, but the adapter keeps showing the same cursor.
        assertSame(shown, adapter.cursor);
        view.setVisibility(View.GONE);
        filter(adapter, "hidden");
        // A hidden view gets no query at all.
        assertEquals(3, provider.queries.size());
        assertSame(shown, adapter.cursor);

        // With a selection and no path, the text goes into the selection arguments and no segment
        // is appended.
        adapter = new SearchSuggestionsAdapter(view.getContext(), view, searchable(null, "word MATCH ?"));
        view.setVisibility(View.VISIBLE);
        filter(adapter, "ef");
        assertEquals("content://" + AUTHORITY + "/search_suggest_query?limit=50 [ef] Filter", provider.queries.get(3));
    }

    @Test
    public void shownCursorIsRequeriedOnChangeWhenRequeryIsOn() throws InterruptedException {
        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(view.getContext(), view, searchable(null, null));
        filter(adapter, "ab");
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { changes[0]++; }
        });
        // A change on the cursor's notification URI requeries the shown cursor and notifies
        // observers once.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(CHANGES, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
        assertTrue(adapter.requeryResult);

        adapter.requeryOnChange = false;
        // With requeryOnChange off, the change is ignored.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(CHANGES, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);

        adapter.requeryOnChange = true;
        adapter.requeryResult = false;
        adapter.cursor.close();
        // The observer is called directly; with the cursor closed, requeryResult ends false and
        // observers are not told.
        adapter.observer.onChange(false);
        assertEquals(1, changes[0]);
        assertFalse(adapter.requeryResult);
    }
}
