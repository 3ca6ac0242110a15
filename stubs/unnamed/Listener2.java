// Stand-in for a keyset manager's builder, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class Listener2 {
    public Object context;
    public Object name;
    public Object location;
    public Object store;
}
