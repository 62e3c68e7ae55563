/*
 * Shows the members of a group chat as text rows and passes taps to the settings presenter.
 * updateNews replaces the held list, capped at twenty entries, and redraws everything. Each bound
 * row shows a name and calls presenter.memberAvatarClick with its own member.
 */
package ctrip.android.imkit.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The members grid of the group settings page (at most 20): names; a tap opens the member's page.
 */
public class GroupChatSettingAdapter extends RecyclerView.Adapter<GroupChatSettingAdapter.Holder> {
    private static final int MAX_SHOWN = 20;
    private final GroupChatSettingContract.Presenter presenter;
    private final List<ChatSettingViewModel> members = new ArrayList<>();

    public GroupChatSettingAdapter(GroupChatSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void updateNews(List<ChatSettingViewModel> list) {
        members.clear();
        if (list != null) {
            // The first twenty are copied: a list of 35 shows 20, one of 5 shows all 5, and null
            // or empty shows nothing. Later changes to the caller's list are not seen until the
            // next call.
            members.addAll(list.subList(0, Math.min(MAX_SHOWN, list.size())));
        }
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        // Each cell is a single-line centred TextView, full width and 56 dp high.
        name.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(parent.getContext(), 56)));
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ChatSettingViewModel member = members.get(position);
        // An empty or null nickname falls back to the user id.
        holder.name.setText(TextUtils.isEmpty(member.getUserNickName()) ? member.getUserId() : member.getUserNickName());
        // Set on every bind because holders are reused for other positions.
        holder.name.setOnClickListener(v -> presenter.memberAvatarClick(member));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
