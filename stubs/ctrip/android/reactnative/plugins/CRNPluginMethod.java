// Stand-in for the CRN container's plugin-method marker (ctrip.android.reactnative.plugins.CRNPluginMethod): the value is the name the
// page calls.
package ctrip.android.reactnative.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CRNPluginMethod {
    String value();
}
