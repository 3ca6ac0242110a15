package unnamed;

import java.util.Arrays;
import java.util.List;

/** Builds a fixed-size list over its arguments. */
public final class ListUtil {
    private ListUtil() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return Arrays.asList(elements);
    }
}
