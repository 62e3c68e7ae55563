/*
 * Builds the whole row in code in the constructor and mirrors it by isSelf. Own rows put the
 * spinner, resend mark and bubble to the left of the avatar. Other rows put the avatar first and
 * hold only the bubble. The subclass supplies the bubble's inner view through createContentView
 * during construction and fills it in bindContent, which setData calls after the avatar, name and
 * send state. The message field set by setData is what the resend and avatar long-press listeners
 * act on.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.contract.OnAvatarLongClickedListener;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessageContent;

/**
 * A row with a user's message: avatar, name (others' messages in groups), the message bubble (made by the
 * subclass), sending state (spinner, or a resend mark after a failure) and the read mark of own messages.
 * Own messages stand on the right.
 */
public abstract class BaseChatUserMessageHolder extends BaseChatHolder {
    protected final boolean isSelf;
    protected final Context context;
    protected final ImageView avatar;
    protected final TextView nameView;
    protected final FrameLayout bubble;
    protected final ProgressBar sendingView;
    protected final TextView resendView;
    /**
     * Added under the bubble on every row, but only created here; setData never touches its text
     * or visibility.
     */
    public TextView readTag;

    /**
     * The last bound message. It is null until setData runs, which is why both listeners check it.
     */
    protected ImkitChatMessage message;
    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    protected ChatDetailContact.IPresenter presenter;
    private OnReSendClickedListener onReSendClickedListener;
    private OnAvatarLongClickedListener onAvatarLongClickedListener;

    public BaseChatUserMessageHolder(Context context, boolean isSelf) {
        super(new LinearLayout(context));
        this.context = context;
        this.isSelf = isSelf;
        // 8dp converted to pixels is the spacing used throughout. The row's vertical padding is
        // half of it.
        int pad = DensityUtils.dp2px(context, 8);
        LinearLayout row = (LinearLayout) itemView;
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setGravity(isSelf ? Gravity.END : Gravity.START);
        // RecyclerView.LayoutParams are used because this view is the list item itself. Full width
        // lets the gravity push own rows to the right.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int size = DensityUtils.dp2px(context, 40);
        avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, 0, pad, 0);
        column.setGravity(isSelf ? Gravity.END : Gravity.START);
        nameView = new TextView(context);
        nameView.setTextSize(12);
        nameView.setTextColor(Color.GRAY);
        LinearLayout bubbleRow = new LinearLayout(context);
        bubbleRow.setOrientation(LinearLayout.HORIZONTAL);
        bubbleRow.setGravity(Gravity.CENTER_VERTICAL);
        bubble = new FrameLayout(context);
        bubble.setPadding(pad, pad, pad, pad);
        bubble.setBackgroundColor(isSelf ? 0xFFB3E5FC : Color.WHITE);
        sendingView = new ProgressBar(context);
        resendView = new TextView(context);
        resendView.setText("!");
        resendView.setTextColor(Color.RED);
        resendView.setPadding(pad, 0, pad, 0);
        readTag = new TextView(context);
        readTag.setTextSize(10);
        readTag.setTextColor(Color.GRAY);

        // The spinner is a fixed 16dp square.
        int spinner = DensityUtils.dp2px(context, 16);
        // Only own rows get the spinner and resend mark. They are added before the bubble, so they
        // sit on the bubble's inner side.
        if (isSelf) {
            bubbleRow.addView(sendingView, new LinearLayout.LayoutParams(spinner, spinner));
            bubbleRow.addView(resendView);
            bubbleRow.addView(bubble);
        } else {
            bubbleRow.addView(bubble);
        }
        column.addView(nameView);
        column.addView(bubbleRow);
        column.addView(readTag);
        // This calls the subclass hook from the superclass constructor, before the subclass's own
        // field initializers run, so createContentView must not depend on those fields.
        bubble.addView(createContentView(context));
        // Own rows add the column and then the avatar, which puts the avatar at the far right. The
        // column takes the remaining width through weight 1.
        if (isSelf) {
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            column.setGravity(Gravity.END);
        } else {
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        // Resend acts on the message bound when the mark is tapped, not when the row was built.
        resendView.setOnClickListener(v -> {
            if (onReSendClickedListener != null && message != null) {
                onReSendClickedListener.onReSend(message);
            }
        });
        // Returns true only when a listener handled the long press; otherwise the event is left to
        // other handlers.
        avatar.setOnLongClickListener(v -> {
            if (onAvatarLongClickedListener != null && message != null) {
                onAvatarLongClickedListener.onAvatarLongClicked(message.getSenderJId(), message);
                return true;
            }
            return false;
        });
    }

    /** The view inside the bubble. */
    protected abstract View createContentView(Context context);

    /** Shows the message's content in the bubble. */
    protected abstract void bindContent(ImkitChatMessage message, IMMessageContent content);

    public void setOnReSendClickedListener(OnReSendClickedListener listener) {
        this.onReSendClickedListener = listener;
    }

    public void setOnAvatarLongClickedListener(OnAvatarLongClickedListener listener) {
        this.onAvatarLongClickedListener = listener;
    }

    public void setPresenter(ChatDetailContact.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setData(ImkitChatMessage message, IMMessageContent content) {
        this.message = message;
        // A missing or empty avatar URL clears any Glide load on this reused view and shows a gray
        // placeholder, so an earlier avatar does not linger.
        String avatarUrl = message.getUserInfo() != null ? message.getUserInfo().avatar : null;
        if (TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context).clear(avatar);
            avatar.setImageDrawable(null);
            avatar.setBackgroundColor(0xFFDDDDDD);
        } else {
            // Removes the placeholder background before loading the circle-cropped image.
            avatar.setBackground(null);
            Glide.with(context).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(avatar);
        }
        String name = message.getUserInfo() != null ? message.getUserInfo().nickName : null;
        // The name shows only on others' messages in group chats with a non-empty nick. A
        // one-to-one chat never shows it.
        boolean showName = !isSelf && message.isGroupChat() && !TextUtils.isEmpty(name);
        nameView.setVisibility(showName ? View.VISIBLE : View.GONE);
        // The text is blanked when the name is hidden, so a reused row keeps no stale name.
        nameView.setText(showName ? name : "");
        MessageSendStatus status = message.getSendStatus();
        // The spinner shows while sending, and the resend mark after ERROR or TIMEOUT. Any other
        // status, and every row of another user, hides both.
        sendingView.setVisibility(isSelf && status == MessageSendStatus.SENDING ? View.VISIBLE : View.GONE);
        resendView.setVisibility(isSelf && (status == MessageSendStatus.ERROR || status == MessageSendStatus.TIMEOUT) ? View.VISIBLE : View.GONE);
        // Runs last, so the subclass binds after the shared parts and can still change them.
        bindContent(message, content);
    }
}
