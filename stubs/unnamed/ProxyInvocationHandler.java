// Stand-in for a library's proxy handler, merged into unnamed/CourseFactory's proxy helper in the
// decompiled app: a call on the proxy answers the value its map holds under the method's name.
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class ProxyInvocationHandler implements InvocationHandler {
    public final Class type;
    public final Map values;
    public final ProxyHandlerHolder purchases;
    public final ProxyHandlerHolder mode;
    public final List methods;

    public ProxyInvocationHandler(Class type, Map values, ProxyHandlerHolder purchases, ProxyHandlerHolder mode, List methods) {
        this.type = type;
        this.values = values;
        this.purchases = purchases;
        this.mode = mode;
        this.methods = methods;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return values.get(method.getName());
    }
}
