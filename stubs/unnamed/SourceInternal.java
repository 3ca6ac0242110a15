// Stand-in for the Play Integrity API's factory state (com.google.android.play:integrity): the
// one component of the process, made on first use.
package unnamed;

public final class SourceInternal {
    public static ResponseOwner component;

    private SourceInternal() {
    }
}
