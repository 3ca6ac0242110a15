// Stand-in for a tree's leaf, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class LeafNode implements Node {
}
