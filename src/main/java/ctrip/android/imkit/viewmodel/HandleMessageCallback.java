package ctrip.android.imkit.viewmodel;

import java.util.List;

/**
 * Receives the messages ready to show (with time tips) after they were prepared off the main thread.
 */
public interface HandleMessageCallback {
    void onFinished(List<ImkitChatMessage> uiChatMessages);
}
