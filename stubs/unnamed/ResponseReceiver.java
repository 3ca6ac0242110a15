// Stand-in for a network client's response callback, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface ResponseReceiver {
    void deliver(Response response);
}
