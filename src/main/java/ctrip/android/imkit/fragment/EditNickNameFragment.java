/*
 * Lets the user change their nickname in a group through an edit box prefilled with the old nick
 * and a save control. Saving trims the text and posts the group id, user id and new nick to the
 * server. On success it updates the settings page if one was set, broadcasts an
 * UpdateGroupUserNickEvent and closes. The ids and old nick come from the arguments set by
 * newInstance, while the settings page reference is set only through setGroupSettingObj.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.events.UpdateGroupUserNickEvent;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the host's nick in a group; saved on the chat server, then the settings page shows it.
 */
public class EditNickNameFragment extends BaseFragment {
    private String groupId;
    private String oldNickName;
    private String userId;
    /**
     * Held only in this field, not in the arguments, so it is null if the setter was never called
     * or the fragment was recreated; save then relies on the event alone.
     */
    private GroupChatSettingFragment groupSetting;

    public static EditNickNameFragment newInstance(String groupId, String oldNickName, String userId) {
        EditNickNameFragment fragment = new EditNickNameFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("oldNickName", oldNickName);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The settings page to tell the new nick. */
    public void setGroupSettingObj(GroupChatSettingFragment groupSetting) {
        this.groupSetting = groupSetting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("groupId");
            oldNickName = args.getString("oldNickName");
            userId = args.getString("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.content.Context context = inflater.getContext();
        int pad = DensityUtils.dp2px(context, 16);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(pad, pad, pad, pad);
        page.setBackgroundColor(Color.WHITE);
        page.setClickable(true);
        final EditText input = new EditText(context);
        input.setText(oldNickName);
        TextView save = new TextView(context);
        save.setText("保存");
        save.setPadding(0, pad, 0, pad);
        save.setOnClickListener(v -> save(input.getText().toString().trim()));
        page.addView(input);
        page.addView(save);
        return page;
    }

    private void save(final String nick) {
        // Input that is blank or only whitespace was trimmed to empty by the click handler, so
        // nothing is sent and the page stays open.
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("uid", userId);
        params.put("nickName", nick);
        // The reply body is not read; only the error code decides success.
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getSetMyNickNameInGroupUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // Switches to the UI thread before touching the settings page, the event bus and
                // dismissSelf.
                ThreadUtils.runOnUiThread(() -> {
                    if (errorCode == ErrorCode.SUCCESS) {
                        if (groupSetting != null) {
                            // Updates the settings page directly; other listeners learn of the
                            // change through the event.
                            groupSetting.updateNickName(nick);
                        }
                        EventBusManager.post(new UpdateGroupUserNickEvent(groupId, nick));
                        dismissSelf();
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, 15000);
    }
}
