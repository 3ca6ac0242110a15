// Stand-in for a library's resettable controller, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public interface ResettableController {
    void reset();
}
