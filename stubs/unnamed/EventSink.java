// Stand-in for a command bus's sink, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface EventSink {
    void dispatch(Command command);
}
