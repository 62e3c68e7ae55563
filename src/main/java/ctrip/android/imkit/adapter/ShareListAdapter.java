/*
 * Lists the conversations to share into as plain text rows and hands a tapped conversation to the
 * share presenter. setDataSet replaces the held list. Each bound row shows the conversation's
 * display title or, when that is empty, its partner id.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.contract.ShareListContract;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the share list: a conversation's title (its id when it has none); a tap picks it.
 */
public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.Holder> {
    private final Context context;
    private final ShareListContract.Presenter presenter;
    private final List<IMConversation> data = new ArrayList<>();

    public ShareListAdapter(Context context, ShareListContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Replaces the contents; null leaves the list empty. With notify false the caller must notify
     * the adapter itself before the list is next drawn, since RecyclerView learns of changes only
     * through the notify calls.
     */
    public void setDataSet(List<IMConversation> conversations, boolean notify) {
        data.clear();
        if (conversations != null) {
            data.addAll(conversations);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView title) {
            super(title);
            this.title = title;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the adapter's own context: text vertically centred, 16 dp padding on both
        // sides, 64 dp high.
        TextView title = new TextView(context);
        int pad = DensityUtils.dp2px(context, 16);
        title.setPadding(pad, 0, pad, 0);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 64)));
        return new Holder(title);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final IMConversation conversation = data.get(position);
        holder.title.setText(TextUtils.isEmpty(conversation.getDisplayTitle()) ? conversation.getPartnerId() : conversation.getDisplayTitle());
        // Set on each bind, since a recycled holder may show another conversation; the tapped view
        // is passed along with it.
        holder.title.setOnClickListener(v -> presenter.onItemClick(v, conversation));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
