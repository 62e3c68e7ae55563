/*
 * Pairs a name with a Flutter method-call handler; being Serializable lets RMFlutter.open put it
 * into an Intent extra.
 */
package ctrip.rm.android.minotro.rmflutter;

import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;

public class InvokeMethodHandler implements Serializable {
    public String name;
    public MethodChannel.MethodCallHandler handler;

    InvokeMethodHandler(String name, MethodChannel.MethodCallHandler handler) {
        this.name = name;
        this.handler = handler;
    }
}
