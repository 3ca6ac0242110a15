/*
 * Interface that looks up an index for a time and exposes timestamps by index, an item list from a
 * start index, and a size.
 */
package unnamed;

import java.util.List;

public interface RecordSource {
    int findIndex(long time);

    long getTimestamp(int index);

    List getItemsFrom(long startIndex);

    int size();
}
