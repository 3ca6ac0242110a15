// Stand-in for the media player's internals (bandwidth meter), merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import java.util.Locale;

public final class CountryCodes {
    private CountryCodes() {
    }

    public static String normalize(String code) {
        return code.toUpperCase(Locale.ROOT);
    }
}
