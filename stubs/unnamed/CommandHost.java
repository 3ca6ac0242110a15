// Stand-in for a command bus's host, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommandHost {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
