// Stand-in for a library's internals (a holder handed to the proxy's handler), merged into
// unnamed/CourseFactory's proxy helper in the decompiled app.
package unnamed;

public class ProxyHandlerHolder {
    public final Object value;

    public ProxyHandlerHolder(Object value) {
        this.value = value;
    }
}
