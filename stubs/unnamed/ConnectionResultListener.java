// Stand-in for Google Play services' connection callback, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface ConnectionResultListener {
    void onConnectionResult(ConnectResult result);
}
