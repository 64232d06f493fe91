package app.ranges;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RangeUtils {
    private RangeUtils() {
    }

    // A fixed-size list backed by the given elements.
    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
