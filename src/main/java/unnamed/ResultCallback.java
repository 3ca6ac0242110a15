/*
 * Callback with one method, receiving an Event when a result is ready.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Event event);
}
