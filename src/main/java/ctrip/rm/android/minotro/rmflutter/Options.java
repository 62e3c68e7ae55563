/*
 * Holds what RMFlutter.open reads: the params text and handler.
 */
package ctrip.rm.android.minotro.rmflutter;

public class Options {
    public String url;
    public String params;
    public InvokeMethodHandler handler;
}
