package ctrip.android.ebooking.chat.model.even;

/**
 * The chat server refused the session token: the app should refresh its login token.
 */
public class EbkChatRefreshTokenEvent {
}
