package app.data;

/**
 * Something that reloads its data when the content it watches changes.
 */
public interface RefreshTarget {
    void refresh();
}
