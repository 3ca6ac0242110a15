/*
 * A Set view over a HashMapBase with no storage of its own, so changes through the view reach the
 * map and map changes show in the view. Both modes share clear() and size(), which reads
 * map.count. In entry mode, lookups go through findNode by key and then compare the value.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

// Mode 0 views the map's entries, any other mode views its keys.
public final class MapViewSet extends AbstractSet {
   public final int mode;
   public final HashMapBase map;

   public MapViewSet(HashMapBase map, int mode) {
      this.mode = mode;
      this.map = map;
   }

   @Override
   public final void clear() {
      switch (this.mode) {
         case 0:
            this.map.clear();
            return;
         default:
            this.map.clear();
            return;
      }
   }

   @Override
   public final boolean contains(Object o) {
      int mode = this.mode;
      HashMapBase map = this.map;
      switch (mode) {
         case 0: {
            boolean found = false;
            if (o instanceof Map.Entry) {
               Map.Entry entry = (Map.Entry) o;
               Object key = entry.getKey();
               HashMapNode node;
               // An entry with a null key is reported absent without a lookup.
               if (key != null) {
                  try {
                     node = map.findNode(key, false);
                  } catch (ClassCastException e) {
                     node = null;
                  }
               } else {
                  node = null;
               }
               // Objects.equals lets a null entry value match a stored null value; for example,
               // entry (k, null) matches only if k maps to null.
               if (node != null && Objects.equals(node.value, entry.getValue())) {
                  found = true;
               }
            }
            return found;
         }
         default:
            return map.containsKey(o);
      }
   }

   @Override
   public final Iterator iterator() {
      switch (this.mode) {
         case 0:
            return new MapIterator(this.map, 0);
         default:
            return new MapIterator(this.map, 1);
      }
   }

   @Override
   public final boolean remove(Object o) {
      int mode = this.mode;
      HashMapNode match = null;
      HashMapBase map = this.map;
      boolean removed = false;
      switch (mode) {
         case 0:
            if (o instanceof Map.Entry) {
               Map.Entry entry = (Map.Entry) o;
               Object key = entry.getKey();
               HashMapNode node;
               if (key != null) {
                  try {
                     node = map.findNode(key, false);
                  } catch (ClassCastException e) {
                     node = null;
                  }
               } else {
                  node = null;
               }
               if (node != null && Objects.equals(node.value, entry.getValue())) {
                  match = node;
               }
               if (match != null) {
                  map.removeNode(match, true);
                  removed = true;
               }
            }
            return removed;
         default: {
            // A null key is never looked up, so remove(null) returns false.
            if (o != null) {
               try {
                  match = map.findNode(o, false);
               } catch (ClassCastException e) {
               }
            }
            if (match != null) {
               map.removeNode(match, true);
            }
            // The result is true exactly when a node was found and removed.
            return match != null ? true : removed;
         }
      }
   }

   @Override
   public final int size() {
      switch (this.mode) {
         case 0:
            // Both views report the same size, since each key has exactly one entry.
            return this.map.count;
         default:
            return this.map.count;
      }
   }
}
