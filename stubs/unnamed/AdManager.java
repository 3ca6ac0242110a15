// Stand-in for the mobile ads SDK's ad manager: no ads SDK is initialized here, so it holds no
// preloaders and every lookup answers null.
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final Map<PreloadAdFormat, Object> preloaders = new EnumMap<>(PreloadAdFormat.class);

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Object getPreloader(PreloadAdFormat format) {
        return preloaders.get(format);
    }
}
