package unnamed;

import java.util.Arrays;
import java.util.List;

/** Array helpers; listOf gives a fixed-size list over the array. */
public final class ArrayHelper {
    private ArrayHelper() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return Arrays.asList(elements);
    }
}
