/*
 * Builds a dynamic proxy for one interface and routes all of its calls to invoke. Object's equals,
 * hashCode and toString are answered by identity and by name. Every other call is logged and
 * returns the default value of its return type.
 */
package ctrip.android.imlib.sdk;

import ctrip.android.imlib.sdk.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stands behind a service interface that no manager serves: each call is logged and answers the return
 * type's empty value (null, false, 0), so callers of an unserved interface keep running.
 */
public class IMInvocationHandler<T> implements InvocationHandler {
    private final Class<T> interfaceClass;

    public IMInvocationHandler(Class<T> interfaceClass) {
        this.interfaceClass = interfaceClass;
    }

    @SuppressWarnings("unchecked")
    public T getProxy() {
        return (T) Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class<?>[]{interfaceClass}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods are answered here so the proxy can sit in maps and logs without each use
        // being logged as an unserved call.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    // Two proxies are equal only when they are the same object.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return interfaceClass.getName() + " (no manager)";
            }
        }
        LogUtils.d("IMInvocationHandler", "no manager serves " + interfaceClass.getSimpleName() + "." + method.getName());
        Class<?> type = method.getReturnType();
        // References and void get null. A primitive return type needs a boxed value, because the
        // proxy cannot unbox a null.
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        // Each primitive needs a box of its own type; for example, the proxy rejects an Integer
        // returned from a long method. That is why only int falls through to the final return 0.
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
