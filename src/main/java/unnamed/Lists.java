package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** List helpers the course content and the course player build their lists with. */
public final class Lists {
    private Lists() {
    }

    /** A fixed-size list over the given elements. */
    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return Arrays.asList(elements);
    }

    /** A new list holding the given elements. */
    @SafeVarargs
    public static <T> List<T> toList(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return BrazilianPortugueseCourse.asList(elements);
    }

    /** A list that does not change when the given array changes later. */
    @SafeVarargs
    public static <T> List<T> copyOf(T... elements) {
        return Arrays.asList(elements.clone());
    }

    @SafeVarargs
    public static <T> List<T> of(T... elements) {
        return Arrays.asList(elements);
    }

    /** The size of a collection, or the given default for any other iterable. */
    public static int capacityFor(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
