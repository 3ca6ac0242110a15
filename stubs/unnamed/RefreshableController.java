// Stand-in for a library's refreshable controller, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public interface RefreshableController {
    void refresh();
}
