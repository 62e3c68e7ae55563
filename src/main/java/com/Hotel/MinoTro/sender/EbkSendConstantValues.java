package com.Hotel.MinoTro.sender;

import com.android.common.model.EbkEnvironment;

/**
 * Environment and host of the app's API server (the SOA gateway), and the keys under which the
 * sender keeps its tokens.
 * <p>
 * The production host can be set: the system property {@value #PROPERTY_SEND_API_HOST} (read when
 * this class loads) or an assignment to {@link #PRD_SEND_API_HOST} before the sender is set up
 * points the app at another server, e.g. a local one on 127.0.0.1. The code that sets the hosts
 * ({@code EbkSenderHandler.updateEnv}) reads {@link #PRD_SEND_API_HOST}.
 */
public class EbkSendConstantValues {

    /** System property that overrides the production API host. */
    public static final String PROPERTY_SEND_API_HOST = "ebk.send.api.host";

    /** Host of the production API server; settable (see the class comment). */
    public static String PRD_SEND_API_HOST = System.getProperty(PROPERTY_SEND_API_HOST, "https://api.example/restapi/soa2/");

    /** The environment the sender talks to. */
    public static EbkEnvironment ENV = EbkEnvironment.PRD;

    /** Base URL of the API server the sender's services are built on; ends with "/". */
    public static String SEND_API_HOST = PRD_SEND_API_HOST;

    /** Storage key of the login token (file "sender_cache"). */
    public static final String KEY_TOKEN = "EbkSender_Token";

    /** Storage key of the status token sent with each request (file "sender_cache"). */
    public static final String KEY_STOKEN = "EbkSender_SToken";
}
