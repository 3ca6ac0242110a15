/*
 * Receives one of two outcomes: onCancel, or onResult with a CallbackPayload.
 */
package unnamed;

public interface ResultListener {
    void onCancel();

    void onResult(CallbackPayload payload);
}
