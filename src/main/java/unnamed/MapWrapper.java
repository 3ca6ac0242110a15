/*
 * Exposes a map as a MapSource and rejects a null map at construction.
 */
package unnamed;

import java.util.Map;

public final class MapWrapper implements MapSource {
    public final Map map;

    public MapWrapper(Map map) {
        map.getClass();
        this.map = map;
    }
}
