package app.suggest;

/**
 * What SuggestionFilter filters for: a SearchSuggestionsAdapter, which is also a
 * SuggestionCursorSource.
 */
public interface SuggestionFilterClient {
}
