// Stand-in for a tree of nodes, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface Node {
}
