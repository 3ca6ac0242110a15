// Stand-in for androidx.collection's array map storage (its indexOf is merged into EuropeanPortugueseCourse):
// keys sorted by hash, hashes[i] belongs to keys[i], count entries in use.
package unnamed;

public class HashStore {
    public int[] hashes = new int[0];
    public Object[] keys = new Object[0];
    public int count;
}
