// Stand-in for a tree's group, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GroupNode implements Node {
    public final List<Node> children = new ArrayList<>();
}
