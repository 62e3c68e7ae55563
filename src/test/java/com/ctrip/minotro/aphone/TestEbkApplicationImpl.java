package com.ctrip.minotro.aphone;

/**
 * The application under Robolectric, which takes "Test" + the manifest's application class when there is one:
 * starts the API server replacement before the app's start, so that the start's own requests (the localization
 * sync) reach it.
 */
public class TestEbkApplicationImpl extends EbkApplicationImpl {

    @Override
    public void onCreate() {
        TestServers.startApi();
        super.onCreate();
    }
}
