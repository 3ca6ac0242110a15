// Stand-in for Google Play services' connection result, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class ConnectResult {
    public final int statusCode;

    public ConnectResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
