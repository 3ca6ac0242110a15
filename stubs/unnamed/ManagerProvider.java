// Stand-in for the Play Integrity API's provider of its manager (com.google.android.play:integrity).
package unnamed;

public final class ManagerProvider {
    private TokenManager manager;

    public synchronized TokenManager get() {
        if (manager == null) {
            manager = new TokenManager();
        }
        return manager;
    }
}
