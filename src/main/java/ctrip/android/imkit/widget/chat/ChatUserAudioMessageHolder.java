/*
 * Shows a voice message as a text line with its duration, plus a mark for incoming messages not
 * yet played. A tap asks ChatMessageManager whether this audio is playing under the current
 * controller: if so, it stops playback, otherwise it starts playback through AudioPlayManager.
 * Playback callbacks report each start, stop and finish back to ChatMessageManager. A finished
 * message is also posted on the event bus.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.manager.AudioPlayManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AudioMessageFinishedEvent;
import ctrip.android.imlib.sdk.callback.IMAudioPlayAndLoadCallback;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A voice message: its length, a mark while unplayed; a tap plays it (fetching it first when needed), a
 * second tap stops it. When it ends, the next unplayed one may follow.
 */
public class ChatUserAudioMessageHolder extends BaseChatUserMessageHolder {
    private TextView text;
    /**
     * Passed to ChatMessageManager so it can keep track of playing state; it must be set before
     * the first tap, or the manager receives null.
     */
    private IAudioController audioController;

    public ChatUserAudioMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    public void setAudioController(IAudioController audioController) {
        this.audioController = audioController;
    }

    @Override
    protected View createContentView(Context context) {
        text = new TextView(context);
        text.setTextSize(15);
        return text;
    }

    @Override
    protected void bindContent(final ImkitChatMessage message, IMMessageContent content) {
        // Non-audio content clears the text and attaches no click listener.
        if (!(content instanceof IMAudioMessage)) {
            text.setText("");
            return;
        }
        final IMAudioMessage audio = (IMAudioMessage) content;
        // Only messages from others can show the unplayed mark, since the sender has already heard
        // their own.
        boolean unplayed = !isSelf && message.getPlayStatus() == MessagePlayStatus.UNPLAY;
        // For a duration of 5 the line reads the play glyph, then "5''", with the mark after it
        // when unplayed.
        text.setText("\u25B6 " + audio.getDuration() + "''" + (unplayed ? " \u25CF" : ""));
        text.setOnClickListener(v -> {
            ChatMessageManager manager = ChatMessageManager.instance();
            // A tap on the audio that is already playing stops it and reports it as stopped,
            // instead of starting it again.
            if (manager.isAudioPlaying(audioController, audio)) {
                AudioPlayManager.instance().stopAnyway(context);
                manager.updateAudioStatus(audioController, audio, false);
                return;
            }
            // Marked as played before playback starts, so the next bind no longer shows the
            // unplayed mark.
            message.setPlayStatus(MessagePlayStatus.PLAY);
            // The local file is used when its path is set and the file exists; otherwise the
            // remote URL is played.
            String source = audio.getPath() != null && new java.io.File(audio.getPath()).exists() ? audio.getPath() : audio.getUrl();
            AudioPlayManager.instance().playAudioAnyway(context, message, source, true, new IMAudioPlayAndLoadCallback() {
                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onDownloadComplete(boolean success, String path) {
                }

                @Override
                public void onAudioStarted() {
                    // Reports this audio as playing only once sound actually starts, not when the
                    // tap happens.
                    manager.updateAudioStatus(audioController, audio, true);
                }

                @Override
                public void onAudioStop() {
                    // Stopped playback is reported as not playing, so the next tap starts the
                    // audio again.
                    manager.updateAudioStatus(audioController, audio, false);
                }

                @Override
                public void onAudioFinished() {
                    manager.updateAudioStatus(audioController, audio, false);
                    // Posts the finished message so that listeners outside this holder can react.
                    EventBusManager.post(new AudioMessageFinishedEvent(message));
                }
            });
        });
    }
}
