// Stand-in for React Native's instance manager (com.facebook.react.ReactInstanceManager): no JS engine runs
// here. It holds the native modules, view managers and packages registered for an instance, lets a caller
// call a module's @ReactMethod by name, and records dev-menu requests.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactApplicationContext context;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    private final List<ReactPackage> packages = new ArrayList<>();
    private int devOptionsDialogRequests;

    public ReactInstanceManager(ReactApplicationContext context) {
        this.context = context;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return context;
    }

    public void addNativeModule(NativeModule module) {
        if (module != null) modules.put(module.getName(), module);
    }

    public void addViewManager(ViewManager manager) {
        if (manager != null) viewManagers.put(manager.getName(), manager);
    }

    /** Registers a package and the modules and view managers it creates. */
    public void addPackage(ReactPackage reactPackage) {
        if (reactPackage == null) return;
        packages.add(reactPackage);
        List<NativeModule> ms = reactPackage.createNativeModules(context);
        if (ms != null) for (NativeModule m : ms) addNativeModule(m);
        List<ViewManager> vs = reactPackage.createViewManagers(context);
        if (vs != null) for (ViewManager v : vs) addViewManager(v);
    }

    public NativeModule getNativeModule(String name) { return modules.get(name); }
    public List<NativeModule> getNativeModules() { return new ArrayList<>(modules.values()); }
    public ViewManager getViewManager(String name) { return viewManagers.get(name); }
    public List<ViewManager> getViewManagers() { return new ArrayList<>(viewManagers.values()); }
    public List<ReactPackage> getPackages() { return new ArrayList<>(packages); }

    /** Calls the module's public method of that name whose parameter count matches args; returns its result. */
    public Object callNativeModule(String moduleName, String methodName, Object... args) throws Exception {
        NativeModule m = modules.get(moduleName);
        if (m == null) throw new IllegalArgumentException("No native module " + moduleName);
        int n = args == null ? 0 : args.length;
        for (Method method : m.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == n) {
                return method.invoke(m, args);
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    public void showDevOptionsDialog() {
        devOptionsDialogRequests++;
    }

    public int getDevOptionsDialogRequests() {
        return devOptionsDialogRequests;
    }
}
