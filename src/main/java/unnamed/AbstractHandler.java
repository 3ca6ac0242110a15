/*
 * Abstract Callback base that adds no members of its own.
 */
package unnamed;

public abstract class AbstractHandler implements Callback {
}
