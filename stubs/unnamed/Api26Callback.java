// Stand-in for a framework callback (API 26 and later), merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class Api26Callback {
    public final Object owner;

    public Api26Callback(Object owner) {
        this.owner = owner;
    }
}
