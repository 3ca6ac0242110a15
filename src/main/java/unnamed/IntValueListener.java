/*
 * Callback interface with two methods, each receiving a single int value.
 */
package unnamed;

public interface IntValueListener {
    void onFirstValue(int value);

    void onSecondValue(int value);
}
