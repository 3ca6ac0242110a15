// Stand-in for the in-app purchases SDK's internals (the simulated store: nothing is bought), merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

/** The test store of the purchases SDK. */
public class SimulatedStoreBilling extends StoreBilling {
    public void startSimulatedConnection() {
        new TaskDispatcher(27, this).run();
    }
}
