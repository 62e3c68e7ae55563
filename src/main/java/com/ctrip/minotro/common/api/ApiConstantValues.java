package com.ctrip.minotro.common.api;

/**
 * Host of the app's older web API (the ".ashx" handlers called by MinoTroApi).
 * <p>
 * The production host can be set: the system property {@value #PROPERTY_API_HOST} (read when this
 * class loads) or an assignment to {@link #PRD_API_HOST} before the environment is set points the
 * app at another server, e.g. a local one on 127.0.0.1. The code that sets the hosts
 * ({@code EbkSenderHandler.updateEnv} and {@code changeAjaxSubEnv}) reads {@link #PRD_API_HOST}.
 */
public class ApiConstantValues {

    /** System property that overrides the production web API host. */
    public static final String PROPERTY_API_HOST = "ebk.api.host";

    /** Host of the production web API; settable (see the class comment). Ends with "/". */
    public static String PRD_API_HOST = System.getProperty(PROPERTY_API_HOST, "https://minotro.example/Hotel-Supplier-MinoTroAPP/");

    /** Base URL the web API calls are made on; ends with "/". */
    public static String API_HOST = PRD_API_HOST;
}
