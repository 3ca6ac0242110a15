/*
 * Presents a wsa as a Set of its entries (kind 0) or of its keys (any other kind). Each operation
 * first asks b.f() for a Map. When one comes back, the operation forwards to that map's entrySet
 * or keySet; otherwise it works on the wsa's own index lookup, arrays and fields. clear and size
 * act the same for both kinds, and the iterator passes 1 to hpc for entries and 0 for keys.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class ipc extends AbstractSet {
    /**
     * 0 means the entry view; any other value means the key view.
     */
    public final int a;
    public final wsa b;

    public ipc(wsa owner, int kind) {
        super();
        a = kind;
        b = owner;
    }

    @Override
    public final void clear() {
        switch (a) {
            case 0:
                b.clear();
                return;
            default:
                b.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object o) {
        int a = this.a;
        wsa b = this.b;
        switch (a) {
            case 0:
                {
                    // With no Map from f(), an entry matches only if o() finds its key (not -1)
                    // and the value at that index of c() is equal by Objects.equals, so null
                    // values compare correctly. A non-Entry object is never contained.
                    Map map = b.f();
                    boolean contains;
                    if (map != null) {
                        contains = map.entrySet().contains(o);
                    } else {
                        if (o instanceof Map.Entry) {
                            Map.Entry entry = (Map.Entry) o;
                            int index = b.o(entry.getKey());
                            if (index != -1 && Objects.equals(b.c()[index], entry.getValue())) {
                                return true;
                            }
                        }
                        contains = false;
                    }
                    return contains;
                }
            default:
                return b.containsKey(o);
        }
    }

    @Override
    public final Iterator iterator() {
        int a = this.a;
        wsa b = this.b;
        switch (a) {
            case 0:
                {
                    Map map = b.f();
                    return map != null ? map.entrySet().iterator() : new hpc(b, 1);
                }
            default:
                {
                    Map map = b.f();
                    return map != null ? map.keySet().iterator() : new hpc(b, 0);
                }
        }
    }

    @Override
    public final boolean remove(Object o) {
        int a = this.a;
        // result starts true, so a removal returns true unless the map says otherwise or a lookup
        // step fails.
        boolean result = true;
        wsa b = this.b;
        switch (a) {
            case 0:
                {
                    Map map = b.f();
                    if (map != null) {
                        result = map.entrySet().remove(o);
                    } else {
                        if (o instanceof Map.Entry) {
                            Map.Entry entry = (Map.Entry) o;
                            // When b.e() is true the table is not touched and the entry removal
                            // returns false.
                            if (!b.e()) {
                                int mask = b.l();
                                Object key = entry.getKey();
                                Object value = entry.getValue();
                                Object table = b.b;
                                Objects.requireNonNull(table);
                                // tre.e gets the key, value, mask from l(), the table b.b (checked
                                // non-null first) and the three arrays. Only a match (not -1)
                                // leads to g(removed, mask), one off g and 32 added to f; a miss
                                // falls through to false.
                                int removed = tre.e(key, value, mask, table, b.a(), b.b(), b.c());
                                if (removed != -1) {
                                    b.g(removed, mask);
                                    b.g--;
                                    b.f += 32;
                                    return result;
                                }
                            }
                        }
                        result = false;
                    }
                    return result;
                }
            default:
                {
                    Map map = b.f();
                    if (map != null) {
                        result = map.keySet().remove(o);
                    } else if (b.q(o) == wsa.l) {
                        result = false;
                    }
                    return result;
                }
        }
    }

    @Override
    public final int size() {
        // Both kinds report the wsa's size, since a map's entries and keys correspond one to one.
        switch (a) {
            case 0:
                return b.size();
            default:
                return b.size();
        }
    }
}
