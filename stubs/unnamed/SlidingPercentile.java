// Stand-in for the media player's internals (bandwidth samples), merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import java.util.ArrayList;

public class SlidingPercentile {
    public Object items = new ArrayList<>();
    public int order = -1;
    public int nextIndex;
    public int totalWeight;
}
