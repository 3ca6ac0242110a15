// Stand-in for the emoji font loader's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public final class TypefaceCompatLoader {
    public static final TypefaceCompatImpl impl = new TypefaceCompatImpl();

    private TypefaceCompatLoader() {
    }
}
