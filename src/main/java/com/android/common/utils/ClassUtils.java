/*
 * Loads a class by name. It tries a preferred class loader first, falls back to the current
 * thread's context class loader, and throws ClassNotFoundException when no loader it tries finds
 * the class.
 */
package com.android.common.utils;

public class ClassUtils {
    private ClassUtils() {
    }

    public static Class<?> forName(String className) throws ClassNotFoundException {
        // Uses the class loader that loaded ClassUtils itself as the preferred one.
        return forName(com.android.common.utils.ClassUtils.class, className);
    }

    public static Class<?> forName(Class<?> contextClass, String className) throws ClassNotFoundException {
        Class<?> result = null;
        ClassLoader loader = contextClass.getClassLoader();
        // When contextClass reports no class loader, this step is skipped and only the context
        // loader is tried.
        if (loader != null) {
            result = forName(className, contextClass.getClassLoader());
        }
        if (result == null && Thread.currentThread().getContextClassLoader() != null) {
            result = forName(className, Thread.currentThread().getContextClassLoader());
        }
        if (result == null) {
            throw new ClassNotFoundException("Failed to load class" + className);
        }
        return result;
    }

    public static Class<?> forName(ClassLoader userClassLoader, String className)
            throws ClassNotFoundException {
        Class<?> result = null;
        if (userClassLoader != null) {
            result = forName(className, userClassLoader);
        }
        if (result == null && Thread.currentThread().getContextClassLoader() != null) {
            result = forName(className, Thread.currentThread().getContextClassLoader());
        }
        if (result == null) {
            throw new ClassNotFoundException("Failed to load class" + className);
        }
        return result;
    }

    private static Class<?> forName(String className, ClassLoader loader) {
        Class clz = null;
        if (loader != null && className != null) {
            try {
                // Initialization is requested, so the class's static initializers run on first
                // load. ClassNotFoundException is swallowed so the caller can try the next loader,
                // and a null name or loader simply yields null.
                clz = Class.forName(className, true, loader);
            } catch (ClassNotFoundException e) {
            }
        }
        return clz;
    }

}
