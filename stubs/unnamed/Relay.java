// Stand-in for a reactive stream's relay, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

/** Passes each value of a source on to an emitter. */
public class Relay implements Emitter {
    public final Emitter target;
    public final int kind;

    public Relay(Emitter target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void emit(Object value) {
        target.emit(value);
    }
}
