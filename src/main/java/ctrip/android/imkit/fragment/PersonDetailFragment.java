/*
 * Shows another user's profile page. The arguments carry the user id, the partner (group) id and
 * the conversation type. onCreateView renders the cached user record (and, for "groupchat", the
 * cached group-member record), then asks IMUserService for fresh contact info and renders again on
 * the UI thread if the request succeeds. updateInfo merges member, user and contact data into the
 * title, avatar, location, gender icon and nickname line. The "更多" button opens a bottom sheet
 * whose remark option opens PersonRemarksFragment. The EventBus subscription from onCreate to
 * onDestroy delivers PersonRemarkEvent back to this screen to update the memo name.
 */
package ctrip.android.imkit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;

public class PersonDetailFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private RoundImageView avatar;
    private TextView title;
    private ImageView gender;
    private View history;
    private TextView address;
    private TextView nick;
    private Button startChat;
    /**
     * This is static, so it is computed once when the class loads: the screen width minus
     * dp2px(null, 130). It caps the width of the name title.
     */
    private static int titleWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(null, 130);
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    public static final String USER_ID = "user_id";
    public static final String PARTNER_ID = "partner_id";
    public static final String CONVERSATION_TYPE = "conversation_type";
    private String userId;
    private String partnerId;
    private String conversationType;
    /**
     * Holds the latest memo name, from contact info in updateInfo or from a PersonRemarkEvent. The
     * remark dialog passes it on as the old name.
     */
    private String memoName;
    private UserInfo userInfo;
    /**
     * This is only loaded for "groupchat" conversations and stays null otherwise, so updateInfo
     * skips the member nick.
     */
    private IMGroupMember memberInfo;

    public static PersonDetailFragment newInstance(String userId, String partnerId, String conversationType) {
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        bundle.putString(PARTNER_ID, partnerId);
        bundle.putString(CONVERSATION_TYPE, conversationType);
        PersonDetailFragment fragment = new PersonDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString(USER_ID);
            partnerId = bundle.getString(PARTNER_ID);
            conversationType = bundle.getString(CONVERSATION_TYPE);
        }
        // Registration lasts until onDestroy, not just while the view exists, so onEvent can
        // arrive before onCreateView or after the view is gone. That is why onEvent checks title
        // for null.
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.imkit_fragment_person_detail, container, false);
        // The member is looked up by group (partnerId) and user id, and only for group chats.
        if (TextUtils.equals("groupchat", conversationType)) {
            memberInfo = CTChatGroupMemberDbStore.instance().getGrogupMember(partnerId, userId);
        }
        userInfo = CTChatUserInfoDbStore.instance().userInfoForID(userId);
        rootView.findViewById(R.id.chat_back).setOnClickListener(this);
        TextView chatTitle = (TextView) rootView.findViewById(R.id.chat_title);
        chatTitle.setText("详细资料");
        TextView chatMore = (TextView) rootView.findViewById(R.id.right_text);
        chatMore.setTextColor(0xFF333333);
        chatMore.setText("更多");
        chatMore.setOnClickListener(this);
        avatar = (RoundImageView) rootView.findViewById(R.id.person_detail_img);
        title = (TextView) rootView.findViewById(R.id.person_detail_name);
        title.setMaxWidth(titleWidth);
        gender = (ImageView) rootView.findViewById(R.id.person_detail_gender);
        gender.setVisibility(View.GONE);
        history = rootView.findViewById(R.id.person_detail_history);
        history.setVisibility(View.GONE);
        address = (TextView) rootView.findViewById(R.id.person_detail_address);
        nick = (TextView) rootView.findViewById(R.id.person_detail_nick);
        startChat = (Button) rootView.findViewById(R.id.person_detail_chat);
        // The cached data is rendered at once so the page is filled while the fetch below is still
        // running.
        updateInfo(userInfo, memberInfo);
        // On failure or a null result the callback does nothing, and the page keeps showing the
        // cached data. On success, the fields are set in the callback and the views are updated
        // only inside the Runnable posted to the UI thread.
        IMSDK.getService(IMUserService.class).fetchContactsInfo(userId, new IMResultCallBack<UserInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, UserInfo userInfo, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && userInfo != null) {
                    if (TextUtils.equals("groupchat", conversationType)) {
                        // The group member is read from the store again, so the second render
                        // pairs the fetched user with the member record as it is now.
                        memberInfo = CTChatGroupMemberDbStore.instance().getGrogupMember(partnerId, userId);
                    }
                    PersonDetailFragment.this.userInfo = userInfo;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateInfo(PersonDetailFragment.this.userInfo, memberInfo);
                        }
                    });
                }
            }
        });
        // The ids are compared ignoring case. On the user's own profile, both the start-chat
        // button and the "更多" menu are hidden.
        String currentUId = IMSDK.getService(IMLoginService.class).currentAccount();
        if (StringUtil.equalsIgnoreCase(userId, currentUId)) {
            startChat.setVisibility(View.GONE);
            chatMore.setVisibility(View.GONE);
        } else {
            startChat.setVisibility(View.VISIBLE);
            chatMore.setVisibility(View.VISIBLE);
            startChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        // The profile activity is finished, and its reference is still used as the
                        // context to open the one-to-one chat with this user.
                        getActivity().finish();
                        ChatActivity.startChatDetail(getActivity(), userId, 0, ConversationType.CHAT);
                    }
                }
            });
        }
        return rootView;
    }

    /**
     * The member's contact info is used unless the user record also has contact info, which then
     * takes its place. The contact's nickname, if it is not empty, overrides the user's nickname.
     * The title is built by Utils.getShowName from the memo name, member nick, nickname and the
     * user id (held in memberAvatar), in that order.
     */
    private void updateInfo(UserInfo userInfo, IMGroupMember member) {
        String nickName = "";
        String memberNick = "";
        String memberAvatar = userId;
        ContactInfo contactInfo = null;
        if (member != null) {
            memberNick = member.getNick();
            if (member.getContactInfo() != null) {
                contactInfo = member.getContactInfo();
            }
        }

        if (userInfo != null) {
            nickName = userInfo.getNickName();
            if (userInfo.getContactInfo() != null) {
                contactInfo = userInfo.getContactInfo();
            }
        }

        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getNickName())) {
            nickName = contactInfo.getNickName();
        }

        if (contactInfo != null) {
            // Without contact info the avatar is not set, so the image keeps what the layout
            // shows.
            ViewUtils.displayChatAvatar(contactInfo.getAvatar(), avatar);
        }

        // With no contact info, the memo name becomes an empty string, and the remark dialog then
        // falls back to the user's nickname.
        memoName = contactInfo != null ? contactInfo.getMemoName() : "";
        title.setText(Utils.getShowName(memoName, memberNick, nickName, memberAvatar));

        String location = null;
        if (contactInfo != null) {
            location = contactInfo.getLocation();
        }
        // "UNKNOWN" is treated the same as no location, and the address row is hidden.
        if (!TextUtils.isEmpty(location) && !location.equals("UNKNOWN")) {
            address.setVisibility(View.VISIBLE);
            address.setText(location);
        } else {
            address.setVisibility(View.GONE);
        }


        // With no contact info the gender stays "UNKNOWN" and the icon is hidden. Any other value
        // besides "M" or "F" (including null) matches no branch and leaves the icon as it was,
        // which is hidden at first.
        String gender = "UNKNOWN";
        if(contactInfo != null){
        	gender = contactInfo.getGender();
        }
        if (TextUtils.equals(gender, "UNKNOWN")) {
            PersonDetailFragment.this.gender.setVisibility(View.GONE);
        } else if (TextUtils.equals(gender, "M")) {
            PersonDetailFragment.this.gender.setVisibility(View.VISIBLE);
            PersonDetailFragment.this.gender.setImageResource(R.drawable.imkit_chat_person_detail_male);
        } else if (TextUtils.equals(gender, "F")) {
            PersonDetailFragment.this.gender.setVisibility(View.VISIBLE);
            PersonDetailFragment.this.gender.setImageResource(R.drawable.imkit_chat_person_detail_female);
        }
        // The nickname is shown only when it is not empty and differs, ignoring case, from
        // StringUtil.encryptUID(userId). Otherwise the encryptUID form is shown instead. Both
        // branches make the line visible.
        if (!TextUtils.isEmpty(nickName) && !StringUtil.equalsIgnoreCase(nickName, StringUtil.encryptUID(userId))) {
            nick.setVisibility(View.VISIBLE);
            nick.setText("昵称：" + nickName);
        } else {
            nick.setVisibility(View.VISIBLE);
            nick.setText("昵称：" + StringUtil.encryptUID(userId));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The click is dropped when Utils.checkClickValidate returns false.
        if (!Utils.checkClickValidate()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.chat_back) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (i == R.id.right_text) {
            showMoreDialog();
        }
    }

    private void showMoreDialog() {
        Context context = getContext();
        // Returns without a dialog when the fragment has no context or activity.
        if (context == null || getActivity() == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.imkitBottomDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.imkit_dialog_person_detail_more, null);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.imkitBottomDialogAnim);

        // Zero decor padding, together with MATCH_PARENT width below, lets the bottom sheet span
        // the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutparams);
        dialog.setContentView(view);

        final Button remark = (Button) view.findViewById(R.id.more_remark);
        Button blackList = (Button) view.findViewById(R.id.more_blacklist);
        Button delete = (Button) view.findViewById(R.id.more_delete);
        Button cancel = (Button) view.findViewById(R.id.more_cancel);

        dialog.show();

        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old name is the memo name if set, otherwise the cached user's nickname,
                // otherwise an empty string.
                String oldName = TextUtils.isEmpty(PersonDetailFragment.this.memoName) ? (PersonDetailFragment.this.userInfo != null ? PersonDetailFragment.this.userInfo.getNickName() : "") : PersonDetailFragment.this.memoName;
                addFragment(PersonRemarksFragment.newInstance(userId, oldName));
                dialog.dismiss();
            }
        });

        blackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onEvent(PersonRemarkEvent event) {
        if (event == null) {
            return;
        }
        // Events for other users are ignored. The uid is compared ignoring case, the same way as
        // in onCreateView.
        if (!StringUtil.equalsIgnoreCase(userId, event.uid)) {
            return;
        }
        memoName = event.memoName;
        // With no cached user record, only the memo field and the title are updated.
        if (userInfo != null) {
            if (userInfo.getContactInfo() != null) {
                userInfo.getContactInfo().setMemoName(memoName);
            } else {
                // When the cached user lacks contact info, a new ContactInfo is built from
                // IMUserService's record (id, portrait, nick and the new memo). It is attached to
                // that IMUserInfo, which is saved with updateUserInfo, while the field userInfo
                // keeps no contact info.
                IMUserInfo userInfo = IMSDK.getService(IMUserService.class).userInfo(this.userInfo.getUserID());
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setContactId(userInfo.getUserID());
                contactInfo.setAvatar(userInfo.getPortraitUrl());
                contactInfo.setMemoName(memoName);
                contactInfo.setNickName(userInfo.getNick());
                userInfo.setContactInfo(contactInfo);
                IMSDK.getService(IMUserService.class).updateUserInfo(userInfo, false, null);
            }
        }

        // The title is null when the event arrives before onCreateView has run.
        if (title == null) {
            return;
        }
        // An empty memo name shows the name built from the nickname and user id. A non-empty memo
        // name is shown as it is.
        if (TextUtils.isEmpty(memoName)) {
            title.setText(Utils.getShowName(memoName, null, userInfo != null ? userInfo.getNickName() : null, userInfo != null ? userInfo.getUserID() : userId));
        } else {
            title.setText(memoName);
        }
    }
}
