/*
 * Holds one static HashMap, empty at class load, on a Closeable abstract type.
 */
package unnamed;

import java.io.Closeable;
import java.util.HashMap;

public abstract class ResourceRegistry implements Closeable
{
    public static final HashMap registry;
    
    static {
        registry = new HashMap();
    }
}
