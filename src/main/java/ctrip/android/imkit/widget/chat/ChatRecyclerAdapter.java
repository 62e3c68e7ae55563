/*
 * Feeds a RecyclerView with chat messages, plus optional loading rows at the top and bottom that
 * shift positions. Row types come from ChatMessageHolderFactory, which also builds the holders
 * except for loading rows. The adapter wires each holder to its resend handling, presenter, avatar
 * long-press listener and audio controller. Read state is kept as one message id and one time,
 * shown as a read label only on the matching row. List changes from setMessages and
 * showHeadLoading are posted to the UI thread.
 */
package ctrip.android.imkit.widget.chat;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.contract.OnAvatarLongClickedListener;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.extend.ChatExtendObject;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天适配器
 */
public class ChatRecyclerAdapter extends RecyclerView.Adapter<BaseChatHolder> implements OnReSendClickedListener {
    private final List<ImkitChatMessage> messages = new ArrayList<ImkitChatMessage>();
    /**
     * With at least this many messages, and load-more enabled, a bottom loading row is shown.
     */
    private int onePageMessageCount;// 每页消息数
    private String chatId;
    //是否开启更多加载
    private boolean needLoadMore = true;
    //LoadMore显示的位置
    private boolean needLoadAtFront = false;
    private OnReSendClickedListener onReSendClickedListener;
    private OnAvatarLongClickedListener onAvatarLongClickedListener;
    protected IAudioController audioController;
    //消息已读的最后一条消息的ID
    protected String lastReadMessageID;
    //消息已读的最后一条消息的时间
    protected long lastReadTime;
    private ChatExtendObject translateExtendOb;
    protected ChatDetailContact.IPresenter presenter;

    public ChatRecyclerAdapter(int onePageMessageCount, String chatId, ChatDetailContact.IPresenter presenter) {
        this.onePageMessageCount = onePageMessageCount;
        this.chatId = chatId;
        this.presenter = presenter;
    }

    public void setAudioController(IAudioController controller) {
        this.audioController = controller;
    }

    public void setTranslateExtendOb(ChatExtendObject translateObject) {
        this.translateExtendOb = translateObject;
    }

    /**
     * The list is copied on the calling thread, so later changes by the caller do not reach the
     * adapter; the contents are then swapped on the UI thread.
     */
    public void setMessages(List<ImkitChatMessage> list) {
        final List<ImkitChatMessage> copy = new ArrayList<ImkitChatMessage>(list);
        ThreadUtils.runOnUiThread(() -> {
            messages.clear();
            messages.addAll(copy);
            notifyDataSetChanged();
        });
    }

    /**
     * 刷新已读标签
     */
    public void refreshReadTag(String messageID, long messageTime, boolean needNotify) {
        // An empty id or a non-positive time is ignored and leaves the previous read state in
        // place.
        if (!TextUtils.isEmpty(messageID) && messageTime > 0) {
            this.lastReadMessageID = messageID;
            this.lastReadTime = messageTime;
            if (needNotify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示头部刷新卡
     */
    public void showHeadLoading(boolean nthLoad) {
        needLoadAtFront = nthLoad;
        ThreadUtils.runOnUiThread(this::notifyDataSetChanged);
    }

    /**
     * 设置是否 加载更多
     */
    public void enableLoadMore(boolean enable) {
        // Only stored, with no refresh, so the change shows on the next update of the list.
        needLoadMore = enable;
    }

    public void setOnReSendClickedListener(OnReSendClickedListener onReSendClickedListener) {
        this.onReSendClickedListener = onReSendClickedListener;
    }

    /**
     * 设置头像长按事件
     */
    public void setOnAvatarLongClickedListener(OnAvatarLongClickedListener onAvatarLongClickedListener) {
        this.onAvatarLongClickedListener = onAvatarLongClickedListener;
    }

    @Override
    public BaseChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseChatHolder holder;
        // Loading rows are built here because the factory has no case for them.
        if (viewType == ChatMessageHolderFactory.TYPE_LOADING) {
            holder = new ChatLoadingHolder(parent.getContext());
        } else {
            holder = ChatMessageHolderFactory.createChatHolder(translateExtendOb, parent.getContext(), viewType);
            holder.setChatId(chatId);
            // User message holders get this adapter as their resend listener, so every resend
            // passes through onReSend first.
            if (holder instanceof BaseChatUserMessageHolder) {
                ((BaseChatUserMessageHolder) holder).setOnReSendClickedListener(this);
                ((BaseChatUserMessageHolder) holder).setPresenter(presenter);
                ((BaseChatUserMessageHolder) holder).setOnAvatarLongClickedListener(onAvatarLongClickedListener);
            } else if (holder instanceof ChatUserAudioMessageHolder) {
                ((ChatUserAudioMessageHolder) holder).setAudioController(audioController);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseChatHolder holder, int position) {
        // Positions include the top loading row when it is shown: with it on, position 0 is the
        // loader and position 3 binds messages[2]. Positions past the messages, such as the bottom
        // loader, bind nothing.
        int msgSize = messages.size() + (needLoadAtFront ? 1 : 0);
        if (position < msgSize && position >= 0) {
            if (needLoadAtFront && position == 0) {//头部加载项
                return;
            }

            int newPosition = position + (needLoadAtFront ? -1 : 0);
            ImkitChatMessage message = messages.get(newPosition);
            holder.setData(message, message.getContent());

            //处理消息已读标签
            if (holder instanceof BaseChatUserMessageHolder) {
                TextView readTag = ((BaseChatUserMessageHolder) holder).readTag;
                if (readTag == null) return;
                // Without a valid read state every label is cleared, since holders are reused for
                // other rows.
                if (TextUtils.isEmpty(lastReadMessageID) || lastReadTime <= 0) {
                    readTag.setText("");
                    return;
                }
                // Only the row whose id equals the last read id, ignoring case, gets the time
                // followed by the read suffix.
                if (lastReadMessageID.equalsIgnoreCase(message.getMessageId())) {
                    String timeString = TimeUtil.buildSimpleTimeStringForChat(readTag.getContext(), lastReadTime);
                    if (!TextUtils.isEmpty(timeString)) {
                        readTag.setText(timeString + " 已读");
                    } else {
                        readTag.setText("");
                    }
                } else {
                    readTag.setText("");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 messages, a page size of 20, load-more on and the top loader on give 20 + 1
        // + 1 = 22 rows.
        return messages.size() + (needLoading() ? 1 : 0) + (needLoadAtFront ? 1 : 0);
    }

    /**
     * 是否需要加载
     */
    public boolean needLoading() {
        // An empty list never shows a bottom loader, even with a page size of 0.
        return messages.size() >= onePageMessageCount && messages.size() != 0 && needLoadMore;
    }

    @Override
    public int getItemViewType(int position) {
        // Negative positions get -2, which matches no factory type.
        if (position < 0) {
            return -2;
        }
        // The slot right after the last message is the bottom loader.
        if (position == messages.size() + (needLoadAtFront ? 1 : 0)) {
            return ChatMessageHolderFactory.TYPE_LOADING;
        } else if (needLoadAtFront && position == 0) {
            return ChatMessageHolderFactory.TYPE_LOADING;
        }
        if (needLoadAtFront) {
            return ChatMessageHolderFactory.getViewType(messages.get(position - 1));
        }
        return ChatMessageHolderFactory.getViewType(messages.get(position));
    }

    @Override
    public void onReSend(IMMessage message) {
        // The message is marked as sending and the list refreshed before forwarding, so the row
        // shows the new state at once.
        message.setSendStatus(MessageSendStatus.SENDING);
        notifyDataSetChanged();
        if (onReSendClickedListener != null) {
            onReSendClickedListener.onReSend(message);
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ImkitChatMessage> getMessages() {
        return messages;
    }
}
