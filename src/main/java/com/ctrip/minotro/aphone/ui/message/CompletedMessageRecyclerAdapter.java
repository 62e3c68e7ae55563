/*
 * Renders the completed-conversation list: each MessageBean becomes a row with the sender's last
 * message, activity time, unread count, avatar and a title, and tapping an enabled row opens its
 * group chat detail. onCreateViewHolder inflates message_item, onBindViewHolder resets the row's
 * visibility and then fills it, and openChatDetail reads back the title that the bind step wrote
 * into titleTv. The activity field set from the context is the host that starts the chat screen.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.common.app.EbkBaseRecyclerViewHolder;
import com.android.common.app.EbkRecyclerAdapter;
import com.android.common.utils.StringUtils;
import com.android.common.utils.view.ViewUtils;
import com.ctrip.ebk.ui.EbkRoundImageView;
import com.ctrip.minotro.common.model.view.bean.MessageBean;
import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.EbkChatConversationHelper;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.ebooking.chat.EbkChatImageLoaderHelper;
import ctrip.android.imlib.sdk.constant.ConversationType;

import java.util.List;

public class CompletedMessageRecyclerAdapter extends EbkRecyclerAdapter<CompletedMessageRecyclerAdapter.ViewHolder, MessageBean> {
    /**
     * Set by the one-argument constructor, whose context must be a CompletedMessageActivity or the
     * cast throws ClassCastException.
     */
    private CompletedMessageActivity activity;
    public CompletedMessageRecyclerAdapter(Context context) {
        super(context);
        this.activity = (CompletedMessageActivity) context;
    }

    public CompletedMessageRecyclerAdapter(Context context, List<MessageBean> data) {
        super(context, data);

    }

    /**
     * Returns the base adapter's type unchanged; onCreateViewHolder ignores viewType and inflates
     * one layout for every row.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        final MessageBean messageBean = getItem(position);
        // Rows are recycled, so visibility is reset before filling; otherwise the empty label or
        // client tab left by an earlier item could stay visible.
        holder.showDefaultViews();
        ViewUtils.setText(holder.contentTv, EbkChatConversationHelper.buildSenderLastMessage(messageBean.getChatModel(),false));
        ViewUtils.setText(holder.timeTv,messageBean.getSessionLastActivityTime());
        ViewUtils.setText(holder.unreadTv, messageBean.getSessionUnReadeCountStr());
        // The unread badge shows only when the count string has non-whitespace text; a null or
        // blank string hides it.
        ViewUtils.setVisibility(holder.unreadTv, !StringUtils.isNullOrWhiteSpace(messageBean.getSessionUnReadeCountStr()));
        ViewUtils.setVisibility(holder.clientStatusTag,false);

        if ("1356".equals(messageBean.type) || "1357".equals(messageBean.type)) {
            ViewUtils.setVisibility(holder.clientTab,true);
        } else {
            ViewUtils.setVisibility(holder.clientTab,false);
        }

        String groupId = messageBean.sessionMessage.sessionInfo.groupId;
        // For types "1356" and "1357" the title is the fixed prefix plus the last four characters
        // of the group id, e.g. "A1234567" gives prefix + "4567"; a null id or one shorter than
        // four characters gets the prefix alone. Other types show the customer's nick.
        if ("1356".equals(messageBean.type) || "1357".equals(messageBean.type)) {
            if (groupId != null && groupId.length() >= 4) {
                ViewUtils.setText(holder.titleTv,"客人"+groupId.substring(groupId.length() - 4, groupId.length()));
            } else {
                ViewUtils.setText(holder.titleTv,"客人");
            }
        }
        else
        ViewUtils.setText(holder.titleTv, messageBean.sessionMessage.customerInfo.getNick());

        EbkChatImageLoaderHelper.displayChatAvatar(messageBean.sessionMessage.customerInfo.getPortraitUrl(),holder.iconImageView);
        // Each bind installs a new listener, so a click pairs the holder with the bean it
        // currently shows.
        holder.itemView.setOnClickListener(view -> openChatDetail(messageBean,holder,view));
    }

    /**
     * Disabled or null items ignore the click. The title passed on is the displayed text, not the
     * raw nick, so "1356" and "1357" rows hand over the prefix-plus-suffix title.
     */
    private void openChatDetail(MessageBean item,ViewHolder holder,View v) {
        if (item == null) {
            return;
        }

        if(item.isEnabled) {
            EbkChatHelper.startChatDetail(activity, item.getSessionInfo().groupId, holder.titleTv.getText().toString(),
                    ConversationType.GROUP_CHAT,
                    item.getSessionInfo(),
                    item.sessionMessage.sessionInfo.bizType,
                    true,null,null);
        }
    }


    public static class ViewHolder extends EbkBaseRecyclerViewHolder {

        @BindView(R.id.iconSrc_img)
        EbkRoundImageView iconImageView;
        @BindView(R.id.icon_layout)
        RelativeLayout iconLayout;
        @BindView(R.id.unread_tv)
        TextView unreadTv;
        @BindView(ctrip.android.view.scan.R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.empty_tv)
        TextView emptyTv;
        @BindView(R.id.client_tab)
        TextView clientTab;
        @BindView(R.id.client_status_tag)
        TextView clientStatusTag;
        /**
         * The constructor starts the row in the empty state, with the empty label shown and time,
         * title and content gone; showDefaultViews reverses this on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            applyState(true);
        }

        void showDefaultViews() {
            ViewUtils.setVisibility(timeTv, true);
            ViewUtils.setVisibility(titleTv, true);
            ViewUtils.setVisibility(contentTv, true);
            ViewUtils.setVisibility(iconImageView, true);
            ViewUtils.setVisibility(emptyTv, false);
            ViewUtils.setVisibility(clientTab,false);
            ViewUtils.setVisibility(clientStatusTag,false);
        }

        /**
         * Toggles only between the empty label and the time, title and content texts; icon, tabs
         * and unread badge keep their state.
         */
        void applyState(boolean empty) {
            ViewUtils.setVisibility(emptyTv, empty ? View.VISIBLE:View.GONE);
            ViewUtils.setVisibility(timeTv, empty ? View.GONE:View.VISIBLE);
            ViewUtils.setVisibility(titleTv, empty ? View.GONE:View.VISIBLE);
            ViewUtils.setVisibility(contentTv, empty ? View.GONE:View.VISIBLE);
        }
    }




}
