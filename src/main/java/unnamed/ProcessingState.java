/*
 * Two states: output future done, or all input futures processed.
 */
package unnamed;

public enum ProcessingState {
   OUTPUT_FUTURE_DONE,
   ALL_INPUT_FUTURES_PROCESSED;
}
