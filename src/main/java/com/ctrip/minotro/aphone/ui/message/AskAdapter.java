/*
 * Adapts hotel FAQ entries to list rows. onCreateViewHolder inflates ask_item and wraps it in a
 * ViewHolder, and onBindViewHolder casts the generic item and holder before bindItem fills in the
 * date, id, title and reply status. Unanswered questions show a reply button and answered ones a
 * detail area. Both open the ask details screen for that entry from the current activity.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.model.entity.HotelFAQEntity;
import com.android.common.app.EbkBaseAdapter;
import com.android.common.app.EbkBaseViewHolder;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.ebkMSK.app.R;

public class AskAdapter extends EbkBaseAdapter {
    public AskAdapter(Context context) {
        super(context);
    }

    @Override
    protected Pair<View, ViewHolder> onCreateViewHolder(int viewType, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ask_item, parent, false);
        return new Pair<>(view, new ViewHolder(view));
    }

    /**
     * Sets every view on each bind, including visibility and listeners, because a recycled row
     * keeps whatever the previous item left on it.
     */
    protected void bindItem(int position, View convertView, ViewGroup parent, final HotelFAQEntity item, final ViewHolder holder) {
        holder.timeTv.setText(item.getqDate());
        holder.idTv.setText(item.getAskId());
        holder.contentTv.setText(item.getqTitle());
        holder.replyBtn.setVisibility(item.hasReply() ? View.GONE : View.VISIBLE);
        holder.detailLayout.setVisibility(item.hasReply() ? View.VISIBLE : View.GONE);
        // Example: with 5 rows, only position 4 hides its divider, so the last row has no line
        // under it.
        holder.bottomDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        // Status 1 is replied, 2 is under review and 3 is deleted; other values clear
        // replyStatusTv.
        if (item.replyStatus == EbkConstantValues.FAQ_REPLY_STATUS_AUDIT) {
            holder.replyStatusTv.setText(R.string.ask_reply_audit);
        } else if (item.replyStatus == EbkConstantValues.FAQ_REPLY_STATUS_REPLY) {
            holder.replyStatusTv.setText(R.string.ask_replied);
        } else if (item.replyStatus == EbkConstantValues.FAQ_REPLY_STATUS_DEL) {
            holder.replyStatusTv.setText(R.string.ask_reply_del);
        } else {
            // Cleared explicitly so a recycled row never keeps the previous item's status text.
            holder.replyStatusTv.setText("");
        }

        // Each bind installs new lambdas that capture this item, replacing those left from the
        // row's previous item.
        holder.replyBtn.setOnClickListener(v -> onReplyClick(item, v));
        holder.detailLayout.setOnClickListener(v -> onDetailClick(item, v));
    }

    /**
     * Both click paths open the same details screen, started from EbkAppGlobal.currentActivity()
     * rather than from the adapter's context.
     */
    private static void onReplyClick(HotelFAQEntity item, View v) {
        EbkActivityFactory.openAskDetailsActivity(EbkAppGlobal.currentActivity(), item);
    }

    private static void onDetailClick(HotelFAQEntity item, View v) {
        EbkActivityFactory.openAskDetailsActivity(EbkAppGlobal.currentActivity(), item);
    }

    public class ViewHolder extends EbkBaseViewHolder {
        @BindView(R.id.askId_tv)
        TextView idTv;
        @BindView(R.id.askTime_tv)
        TextView timeTv;
        @BindView(R.id.askContent_tv)
        TextView contentTv;
        @BindView(R.id.replyStatus_tv)
        TextView replyStatusTv;
        @BindView(R.id.reply_tv)
        View replyBtn;
        @BindView(R.id.detail_layout)
        View detailLayout;
        @BindView(R.id.bottom_divider)
        View bottomDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            // Starts hidden; bindItem sets the real visibility on every bind.
            detailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindViewHolder(int position, View convertView, ViewGroup parent,
                                    Object item, EbkBaseViewHolder holder) {
        // The casts assume every item is a HotelFAQEntity and every holder came from
        // onCreateViewHolder; any other type throws ClassCastException.
        bindItem(position, convertView, parent, (HotelFAQEntity) item, (ViewHolder) holder);
    }
}
