// Stand-in for a reactive stream's source, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface Source {
    void subscribe(Emitter emitter);
}
