/*
 * Bundles the three optional report callbacks that CTApmReport checks before each report; the
 * nested builder collects them and build copies whichever were set, leaving the rest null.
 */
package com.ctrip.apm.lib.report;

public class ReportCallbacks {
    public OnBlockCallback blockCallback;
    public OnAppSizeCallback appSizeCallback;
    public OnLeakCallback leakCallback;

    public static final class ReportCallbacksBuilder {
        public OnBlockCallback blockCallback;
        public OnAppSizeCallback appSizeCallback;
        public OnLeakCallback leakCallback;

        /**
         * Private so that create is the only way to obtain a builder.
         */
        private ReportCallbacksBuilder() {

        }

        public static ReportCallbacksBuilder create() {
            return new ReportCallbacksBuilder();
        }

        public ReportCallbacksBuilder setAppSizeCallback(OnAppSizeCallback appSizeCallback) {
            this.appSizeCallback = appSizeCallback;
            return this;
        }

        public ReportCallbacksBuilder setBlockCallback(OnBlockCallback blockCallback) {
            this.blockCallback = blockCallback;
            return this;
        }

        public ReportCallbacksBuilder setLeakCallback(OnLeakCallback leakCallback) {
            this.leakCallback = leakCallback;
            return this;
        }

        /**
         * Returns a fresh ReportCallbacks on each call, so setter calls made afterwards do not
         * change objects already built.
         */
        public ReportCallbacks build() {
            ReportCallbacks callbacks = new ReportCallbacks();
            callbacks.blockCallback = blockCallback;
            callbacks.appSizeCallback = appSizeCallback;
            callbacks.leakCallback = leakCallback;
            return callbacks;
        }
    }

}
