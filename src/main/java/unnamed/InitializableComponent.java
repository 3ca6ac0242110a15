/*
 * Base for components that must be initialized exactly once. Construction counts the component on
 * its binding. initialize runs onInitialize, then bumps the binding's initialized count and sets
 * the flag; a second call, or checkInitialized before the first, is reported as invalid state.
 */
package unnamed;

public abstract class InitializableComponent extends AbstractBinding
{
    public boolean initialized;
    
    public InitializableComponent(final ComponentHost host) {
        super(host);
        this.binding.componentCount++;
    }
    
    public final void checkInitialized() {
        if (this.initialized) {
            return;
        }
        Diagnostics.reportInvalidState("Not initialized");
    }
    
    public final void initialize() {
        if (!this.initialized) {
            this.onInitialize();
            ++this.binding.initializedCount;
            this.initialized = true;
            return;
        }
        Diagnostics.reportInvalidState("Can't initialize twice");
    }
    
    public abstract void onInitialize();
}
