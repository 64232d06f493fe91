package app.collections;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionsUtils {
    private CollectionsUtils() {
    }

    // A new list with the elements of first followed by those of second.
    public static <T> ArrayList<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        ArrayList<T> result = new ArrayList<>(first);
        for (T element : second) {
            result.add(element);
        }
        return result;
    }
}
