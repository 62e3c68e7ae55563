/*
 * Renders the category header rows: each MessageBean's type picks a title and an icon, and the
 * shown title is written back into the bean so later steps, such as
 * MessageHelper.openMessageByType, can pass it on. Binding clears title and icon first, so a
 * recycled holder never keeps an earlier category's look.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.app.helper.EbkSharkHelper;
import com.android.common.app.EbkBaseRecyclerViewHolder;
import com.android.common.app.EbkRecyclerAdapter;
import com.android.common.utils.view.ViewUtils;
import com.ctrip.ebk.ui.EbkRoundImageView;
import com.ctrip.minotro.common.model.view.bean.MessageBean;
import com.ebkMSK.app.R;

import java.util.Iterator;
import java.util.List;

public class MessageHeadRecyclerAdapter extends EbkRecyclerAdapter<MessageHeadRecyclerAdapter.Holder, MessageBean> {
    public MessageHeadRecyclerAdapter(Context context) {
        super(context);
    }

    public MessageHeadRecyclerAdapter(Context context, List<MessageBean> data) {
        super(context, data);
    }

    /**
     * Returns the base type unchanged; every row inflates message_head_item.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.message_head_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        super.onBindViewHolder(holder, position);

        MessageBean item = getItem(position);
        if (item == null || holder == null) {
            return;
        }
        holder.showDefaultViews();
        ViewUtils.setText(holder.titleTv, "");
        ViewUtils.setImageResource(holder.iconImageView, 0);
        // Each known type, the Ask and Completed rows included, sets a localized title and its
        // icon. Any other type keeps the empty title and no icon set just above.
        if (MessageBean.TYPE_ASK.equals(item.type)){
            ViewUtils.setText(holder.titleTv, R.string.ask_title);
            ViewUtils.setImageResource(holder.iconImageView,R.drawable.im_icon_ask);
        }
        if (MessageBean.TYPE_COMPLETED.equals(item.type)){
            // Apart from the Ask row, which uses its string resource directly, each title comes
            // from getNativeString called with a key and a string resource.
            ViewUtils.setText(holder.titleTv, EbkSharkHelper.getNativeString("key.ebk.native.im.completed_messages", R.string.message_completed_messages));
            ViewUtils.setImageResource(holder.iconImageView,R.drawable.im_icon_completed);
        }
        // These are separate ifs, not else-ifs, but type is compared by equality, so a bean
        // matches at most one and their order does not change the result.
        if ("1853".equals(item.type)){
            ViewUtils.setText(holder.titleTv, EbkSharkHelper.getNativeString("key.ebk.native.im.SessionType_Order", R.string.ebk_chat_SessionType_Order));
            ViewUtils.setImageResource(holder.iconImageView,R.mipmap.im_icon_order);
        }
        if ("1856".equals(item.type)){
            ViewUtils.setText(holder.titleTv, EbkSharkHelper.getNativeString("key.ebk.native.im.SessionType_Finance", R.string.ebk_chat_SessionType_Finance));
            ViewUtils.setImageResource(holder.iconImageView,R.mipmap.im_icon_finance);
        }
        if ("1854".equals(item.type)){
            ViewUtils.setText(holder.titleTv, EbkSharkHelper.getNativeString("key.ebk.native.im.SessionType_Room", R.string.ebk_chat_SessionType_Room));
            ViewUtils.setImageResource(holder.iconImageView,R.mipmap.im_icon_room);
        }
        if ("1855".equals(item.type)){
            ViewUtils.setText(holder.titleTv, EbkSharkHelper.getNativeString("key.ebk.native.im.SessionType_Advice", R.string.ebk_chat_SessionType_Advice));
            ViewUtils.setImageResource(holder.iconImageView,R.mipmap.im_icon_advice);
        }
        if ("1857".equals(item.type)){
            ViewUtils.setText(holder.titleTv, EbkSharkHelper.getNativeString("key.ebk.native.im.SessionType_Other", R.string.ebk_chat_SessionType_Other));
            ViewUtils.setImageResource(holder.iconImageView,R.mipmap.im_icon_other);
        }

        // Stores the displayed text, empty for unknown types, so the title that MessageHelper
        // passes on matches what the row shows; a bean never bound here keeps whatever title it
        // had before.
        item.title = holder.titleTv.getText().toString();
    }

    /**
     * Keeps only beans whose type equals "Completed", removing them in place through the iterator,
     * which avoids a ConcurrentModificationException. No adapter notification is sent here; any
     * refresh is left to the caller.
     */
    public void removeNonCompletedItems() {
        Iterator<MessageBean> iterator = getData().iterator();
        while (iterator.hasNext()) {
            if (!"Completed".equals(iterator.next().type)) {
                iterator.remove();
            }
        }
    }

    public static class Holder extends EbkBaseRecyclerViewHolder {

        @BindView(R.id.iconSrc_img)
        EbkRoundImageView iconImageView;
        @BindView(ctrip.android.view.scan.R.id.title_tv)
        TextView titleTv;

        /**
         * Starts with the title hidden; showDefaultViews makes title and icon visible at bind
         * time.
         */
        public Holder(View itemView) {
            super(itemView);
            applyState(true);
        }

        void showDefaultViews() {
            ViewUtils.setVisibility(titleTv, true);
            ViewUtils.setVisibility(iconImageView, true);
        }

        void applyState(boolean empty) {
            ViewUtils.setVisibility(titleTv, empty ? View.GONE:View.VISIBLE);
        }
    }




}
