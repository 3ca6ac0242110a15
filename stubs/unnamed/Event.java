// Stand-in for a library's event delivered to a ResultCallback, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class Event {
}
