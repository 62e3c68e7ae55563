package ctrip.android.imkit.utils;

import ctrip.android.imlib.sdk.config.IMSDKConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared values of the chat kit.
 */
public class Constants {
    /** The chat SDK's broadcast of a new message (extra "message"). */
    public static final String ACTION_ONLINE_MESSAGE = IMSDKConfig.ACTION_CHAT_MESSAGE;

    /** Conversations pinned to the top of the list (partner ids). */
    public static final List<String> mTops = new ArrayList<>();
}
