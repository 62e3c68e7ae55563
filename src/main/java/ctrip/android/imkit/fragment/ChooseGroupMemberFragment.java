/*
 * Shows a picker of a group's members, read from the local member store, under a header with the
 * caller's title. Tapping a row posts a positive ChooseGroupMemberEvent with that member and
 * closes the page. If the fragment is destroyed without a pick, onDestroy posts a negative event
 * instead. The request id from newInstance ties either event back to the caller.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.events.ChooseGroupMemberEvent;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.model.IMGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a group's members to pick one; the pick (or leaving without one) is posted as a
 * ChooseGroupMemberEvent with the asking page's request id.
 */
public class ChooseGroupMemberFragment extends BaseFragment {
    private String groupId;
    private String title;
    private String requestId;
    private boolean answered;

    public static ChooseGroupMemberFragment newInstance(String groupId, String title, String requestId) {
        ChooseGroupMemberFragment fragment = new ChooseGroupMemberFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("title", title);
        args.putString("requestId", requestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("groupId");
            title = args.getString("title");
            requestId = args.getString("requestId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.content.Context context = inflater.getContext();
        int pad = DensityUtils.dp2px(context, 16);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.setClickable(true);
        TextView header = new TextView(context);
        header.setText(title);
        header.setTextSize(17);
        header.setPadding(pad, pad, pad, pad);
        page.addView(header);

        final List<IMGroupMember> members = new ArrayList<>();
        // A null result from the store is treated as an empty list.
        List<IMGroupMember> stored = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, -1);
        if (stored != null) {
            members.addAll(stored);
        }
        List<String> names = new ArrayList<>();
        // names is filled in the same order as members, so a row position indexes the matching
        // member in the click listener.
        for (IMGroupMember member : members) {
            names.add(member.getDisPlayPersonName());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Set before dismissSelf so the destroy that follows does not also post a cancel
            // event.
            answered = true;
            EventBusManager.post(new ChooseGroupMemberEvent(requestId, true, members.get(position)));
            dismissSelf();
        });
        // Height 0 with weight 1 lets the list fill the space under the header.
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    @Override
    public void onDestroy() {
        // No cancel is posted while the activity is only being recreated for a configuration
        // change. When no activity is attached, the cancel is still posted.
        if (!answered && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            EventBusManager.post(new ChooseGroupMemberEvent(requestId, false, null));
        }
        super.onDestroy();
    }
}
