// Stand-in for a reactive stream's emitter, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface Emitter {
    void emit(Object value);
}
