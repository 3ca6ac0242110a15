// Stand-in for a library's counter, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class CounterHolder {
    public int count;
}
