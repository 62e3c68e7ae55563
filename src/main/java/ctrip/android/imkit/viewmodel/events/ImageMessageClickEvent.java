package ctrip.android.imkit.viewmodel.events;

import android.view.View;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A picture message was tapped (thumbView: the picture shown).
 */
public class ImageMessageClickEvent {
    public final IMMessage message;
    public final View thumbView;

    public ImageMessageClickEvent(IMMessage message, View thumbView) {
        this.message = message;
        this.thumbView = thumbView;
    }
}
