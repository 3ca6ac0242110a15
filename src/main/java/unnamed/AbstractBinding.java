/*
 * Base binding that hands its source's normalized key text to Player and keeps the source for
 * subclasses.
 */
package unnamed;

public abstract class AbstractBinding extends Player {
    public final BindingSource binding;

    public AbstractBinding(BindingSource bindingSource) {
        super(bindingSource.normalizedKeyText);
        this.binding = bindingSource;
    }
}
