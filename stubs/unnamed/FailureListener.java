// Stand-in for Google Play services' connection failure callback, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface FailureListener {
    void onFailure(ConnectResult result);
}
