/*
 * A chat input bar: a text field plus three panels (a grid of extra actions, an emoji box and a
 * voice recorder), with buttons that switch between them so that at most one panel shows at a
 * time. hideOtherPans is the shared routine that picks the visible panel, swaps the emoji and
 * voice icons and reports the pop-up state to OnPansPopListener. Text edits drive the send/more
 * button swap, detection of a typed "@" and removal of whole mentions on delete; mentions collect
 * in atUserMap until a send drains it. Picture, camera and audio actions first pass
 * checkSetEnabled and then a permission check, and permissionListener routes the grant to the
 * matching action. initViewData must run before any other method, because every view field stays
 * null until it does.
 */
package ctrip.android.imkit.widget.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.OnChooseCallback;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.permission.PermissionListener;
import ctrip.android.imkit.permission.PermissionsDispatcher;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.emoji.ClassicEmojiItemInfo;
import ctrip.android.imkit.widget.emoji.EmoLayout;
import ctrip.android.imkit.widget.emoji.EmoUtils;
import ctrip.android.imkit.widget.emoji.EmotionViewPager;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Inputbar content
 * 1. emoji
 * 2. extend resource bottom menu
 * 3. text/voice transform button
 */
public class ChatMessageInputBar extends FrameLayout implements
        TextWatcher,
        View.OnClickListener,
        View.OnFocusChangeListener,
        View.OnKeyListener,
        View.OnLongClickListener,
        View.OnTouchListener, OnChooseCallback, EmoLayout.OnEmojiEditListener {

    /**
     * Request codes let permissionListener tell which pending action (camera, gallery or audio) a
     * permission result belongs to.
     */
    protected final int PERMISSION_REQUEST_CODE_CAMER = 101;
    protected final int PERMISSION_REQUEST_CODE_STORAGE = 102;
    protected final int PERMISSION_REQUEST_CODE_AUDIO = 103;
    private View vImage;
    private View vCamera;
    /**
     * Created only when audio is not limited and IMSDKConfig.isMainApp() is true; otherwise it
     * stays null and the grid has no location cell.
     */
    private View vLocation;
    /* bottom more */
    private ChatMessageInputBarGridView lMorePan;
    /* 0:more pan   1:emoji box  2:recorder button */
    private View[] allPans;
    /* emoji box */
    private EmoLayout chatEmojiView;
    /* edittext */
    private ChatEditText cetInput;
    /* send button */
    private Button btSend;
    /* more button */
    private ImageButton vMoreBtn;
    /* emoji button */
    private ImageButton ivEmoji;
    /* audio button */
    private ImageView ivVoice;
    /* audio record button */
    private AudioRecordButton tvRecordingPan;
    private OnChooseAtRequest onChooseAtRequest;
    private OnInputTapedListener onInputTapedListener;
    private OnSendMessageListener onSendMessageListener;
    private OnCheckSetEnabledListener onCheckSetEnabledListener;
    private OnPansPopListener onPansPopListener;
    private OnMorePanVisible onMorePanVisible;
    /**
     * When true, afterTextChanged leaves the send and more buttons alone; setRobotMode writes it.
     */
    private boolean isRobot;
    private boolean isGroupChat;
    private ChatExtendViewListener tourListener;
    /**
     * Gates the "@" detection in onTextChanged; needChooseAction(boolean) sets it.
     */
    private boolean needChooseAction = true;
    private boolean limitAudio = false;
    private boolean limitNeedEmotion = false;
    /**
     * Maps each inserted display name to its user code. A repeated name overwrites the earlier
     * code. A non-empty map makes clickOnSendText call onSendAt instead of onSendText, and a
     * successful send clears it.
     */
    private ArrayMap<String, String> atUserMap = new ArrayMap<>();
    /**
     * Checked by checkSetEnabled before every panel or send action; when it is false and
     * unSetEnabledText is non-empty, that text is shown as a toast.
     */
    public boolean isSetEnabled = true;
    public String unSetEnabledText;

    public ChatMessageInputBar(Context context) {
        super(context);
    }

    public ChatMessageInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the single flag for both limits, so limiting audio also limits the emotion panel.
     */
    public void initViewData(FragmentManager fm, boolean limitAudio) {
        initViewData(fm, limitAudio, limitAudio);
    }

    /**
     * Inflates the bar's layout into this FrameLayout and wires every listener; the other methods
     * use the fields it fills.
     */
    public void initViewData(FragmentManager fm, boolean limitAudio, boolean limitNeedEmotion) {
        inflate(getContext(), R.layout.imkit_chat_message_input_bar, this);
        this.limitAudio = limitAudio;
        this.limitNeedEmotion = limitNeedEmotion;
        // find view by id
        cetInput = (ChatEditText) findViewById(R.id.chat_input);
        lMorePan = (ChatMessageInputBarGridView) findViewById(R.id.ll_chat_send_group_msg_moreChoose);
        vMoreBtn = (ImageButton) findViewById(R.id.chat_btn_more);
        btSend = (Button) findViewById(R.id.chat_chat_send_button);
        chatEmojiView = (EmoLayout) findViewById(R.id.chat_emoji_layout);
        ivEmoji = (ImageButton) findViewById(R.id.chat_btn_emoji);
        tvRecordingPan = (AudioRecordButton) findViewById(R.id.recordButton);
        ivVoice = (ImageView) findViewById(R.id.chat_voice_input);

        // init
        // more pan
        lMorePan.setCellWidth(DensityUtils.getScreenWidth() / 4);
        lMorePan.setCellHeight(DensityUtils.dp2px(getContext(), 100));

        // The picture and camera cells are always added; the location cell is added only in the
        // branch below.
        vImage = createButton(getResources().getString(R.string.chat_send_msg_picture), R.drawable.chat_icon_pic);
        vCamera = createButton(getResources().getString(R.string.chat_send_msg_photo), R.drawable.chat_icon_photograph);
        lMorePan.addView(R.id.chat_picture, vImage);
        lMorePan.addView(R.id.chat_camera, vCamera);

        // Index order is 0 more grid, 1 emoji box, 2 recorder; hideOtherPans walks this array to
        // show at most one of them.
        allPans = new View[]{
                lMorePan,
                chatEmojiView,
                tvRecordingPan
        };

        // add listener
        cetInput.setOnFocusChangeListener(this);
        cetInput.setOnTouchListener(this);
        vMoreBtn.setOnClickListener(this);
        cetInput.addTextChangedListener(this);
        btSend.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        // With audio limited, the voice button is hidden and no location cell is made; otherwise
        // both appear only when the SDK reports it is the main app.
        if (this.limitAudio) {
            ivVoice.setVisibility(GONE);
        } else {
            if (IMSDKConfig.isMainApp()) {
                ivVoice.setVisibility(VISIBLE);
                vLocation = createButton(getResources().getString(R.string.chat_send_msg_location), R.drawable.chat_icon_location);
                lMorePan.addView(R.id.chat_location, vLocation);
                vLocation.setOnClickListener(this);
            }
        }

        vImage.setOnClickListener(this);
        vCamera.setOnClickListener(this);
        tvRecordingPan.setOnClickListener(this);
        // A finished recording goes through onSendAudioMessage, which reposts it to the UI thread
        // before notifying the send listener.
        tvRecordingPan.setAudioFinishRecorderListener(new IMAudioRecordCallBack() {
            @Override
            public void onFinished(float seconds, String filePath) {
                onSendAudioMessage(seconds, filePath);
            }
        });
        // Shows a preview dialog for a message handed over by the edit text; confirming the dialog
        // passes that message to onPasteImage. onLongClick can also fire this listener directly.
        cetInput.addOnCTChatMessagePausedListener(new ChatEditText.OnCTChatMessagePausedListener() {
            @Override
            public void onPause(final IMMessage message) {
                ChatMessageManager.instance().showImagePreviewDialog(getContext(), message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onSendMessageListener)
                            onSendMessageListener.onPasteImage(message);
                    }
                });
            }
        });
        cetInput.setOnLongClickListener(this);
        cetInput.setOnKeyListener(this);
        // The emoji panel's own setup is deferred; see initEmotionView.
        initEmotionView(fm, this.limitNeedEmotion);
    }

    /**
     * Posts the setup to a Handler bound to the calling thread's looper, so it runs after
     * initViewData returns. The emoji panel is initialised with !limitInput, so a true limit turns
     * its feature off.
     */
    private void initEmotionView(final FragmentManager fm, final boolean limitInput) {
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView rvIndicator = (RecyclerView) findViewById(R.id.chat_emoji_category_indicator);
                EmotionViewPager vPanel = (EmotionViewPager) findViewById(R.id.chat_emoji_pan);
                chatEmojiView.setOnEmojiEditListener(ChatMessageInputBar.this);
                chatEmojiView.initView(fm, rvIndicator, vPanel, !limitInput);
            }
        });

    }

    /**
     * The flag only chooses between the group and private log codes in onClick.
     */
    public void setGroupChat(boolean isSelfInGroup) {
        this.isGroupChat = isSelfInGroup;
    }

    public void setOnInputTapedListener(OnInputTapedListener onInputTapedListener) {
        this.onInputTapedListener = onInputTapedListener;
    }

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    public void setOnCheckSetEnabledListener(OnCheckSetEnabledListener onCheckSetEnabledListener) {
        this.onCheckSetEnabledListener = onCheckSetEnabledListener;
    }

    /**
     * add a listener to notify at
     */
    public void setOnChooseAtRequest(OnChooseAtRequest onChooseAtRequest) {
        this.onChooseAtRequest = onChooseAtRequest;
    }

    public void setOnPansPopListener(OnPansPopListener onPansPopListener) {
        this.onPansPopListener = onPansPopListener;
    }

    public void setOnMorePanVisible(OnMorePanVisible onMorePanVisible) {
        this.onMorePanVisible = onMorePanVisible;
    }

    /**
     * reset the position, hide other pan
     */
    public void resetPosition() {
        cetInput.clearFocus();
        lMorePan.setVisibility(GONE);
        chatEmojiView.setVisibility(GONE);
        InputMethodUtils.hideSoftKeyboard(cetInput);
        ivEmoji.setImageResource(R.drawable.chat_emoji);
        if (null != onPansPopListener)
            onPansPopListener.onPopUp(false);
    }

    public void requestFocusInput() {
        if (cetInput != null) {
            cetInput.requestFocus();
        }
    }

    public ChatEditText getChatEditText() {
        return cetInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Typing a first character into an empty field shows Send, hides More and reports type 2;
     * clearing it reverses both and reports type 3. In robot mode only the report happens.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean textNotNull = !TextUtils.isEmpty(s.toString());
        if (!isRobot) {
            btSend.setVisibility(textNotNull ? VISIBLE : GONE);
            vMoreBtn.setVisibility(textNotNull ? GONE : VISIBLE);
        }
        if (!textNotNull) {
            if (null != onInputTapedListener)
                onInputTapedListener.onTextChanged(3);
        } else {
            if (null != onInputTapedListener)
                onInputTapedListener.onTextChanged(2);
        }
        // Runs on every change once the text reaches 1000 characters, so the toast repeats while
        // typing; the text itself is not cut.
        if (s.toString().length() >= 1000) {
            Toast.makeText(getContext(), R.string.imkit_max_message_length_remind, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks for an "@" just inserted right before the cursor (count != 0 means characters were
     * added, not removed) and asks onChooseAtRequest to pick a group member.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (needChooseAction) {//@某人的功能
            if (count != 0 && cetInput.getSelectionStart() > 0
                    && s.toString().substring(cetInput.getSelectionStart() - 1, cetInput.getSelectionStart()).equals("@")) {
                //输入@
                boolean flag = true;
                // An ASCII letter or digit just before the "@" suppresses the chooser. For "hi @"
                // with the cursor at 4, the char at index 2 is a space, so the chooser opens; for
                // "mail@" the char before is 'l', so it does not.
                if (cetInput.getSelectionStart() - 2 >= 0
                        && (('a' <= s.toString().substring(cetInput.getSelectionStart() - 2, cetInput.getSelectionStart() - 1).charAt(0)
                        && s.toString().substring(cetInput.getSelectionStart() - 2, cetInput.getSelectionStart() - 1).charAt(0) <= 'z')
                        || ('A' <= s.toString().substring(cetInput.getSelectionStart() - 2, cetInput.getSelectionStart() - 1).charAt(0)
                        && s.toString().substring(cetInput.getSelectionStart() - 2, cetInput.getSelectionStart() - 1).charAt(0) <= 'Z')
                        || ('0' <= s.toString().substring(cetInput.getSelectionStart() - 2, cetInput.getSelectionStart() - 1).charAt(0)
                        && s.toString().substring(cetInput.getSelectionStart() - 2, cetInput.getSelectionStart() - 1).charAt(0) <= '9'))) {
                    flag = false;
                }
                // Opens the member chooser and hides the keyboard. The choice comes back through
                // onChooseSuccess, which appends the name after the "@".
                if (flag && null != onChooseAtRequest) {
                    onChooseAtRequest.onStartChoose(this);
                    InputMethodUtils.hideSoftKeyboard(cetInput);
                    if (null != onPansPopListener)
                        onPansPopListener.onPopUp(false);
                }
            }
        }
    }

    /**
     * Only when an OnInputTapedListener is set does gaining focus hide every panel and show the
     * keyboard; the pop-up report and the type-3 report on focus loss do not depend on it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && null != onInputTapedListener) {
            onInputTapedListener.onInputTapped();
            onInputTapedListener.onTextChanged(2);
            hideOtherPans(null);
            InputMethodUtils.showSoftKeyboard(cetInput);
        }
        if (hasFocus && null != onPansPopListener)
            onPansPopListener.onPopUp(true);
        if (!hasFocus && null != onInputTapedListener) {
            onInputTapedListener.onTextChanged(3);
        }
    }

    /**
     * Each click builds a log map with the channel code, which goes with the click event for the
     * more, emoji, voice, camera, location and picture buttons.
     */
    @Override
    public void onClick(View v) {
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("ChannelCode", "im");
        Integer id = v.getId();
        // Extension buttons added by addExtendButton carry their listener as the view tag; they
        // are handled here, before the id checks, with no log event.
        if (v.getTag() != null && v.getTag() instanceof ChatExtendViewListener) {//点击扩展消息的button，那么回调
            ((ChatExtendViewListener) v.getTag()).onClick(v);
            return;
        }
        if (id == R.id.chat_btn_more) {//更多
            clickOnMore();
            CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickplus" : "im_privatechat_clickplus", logMap);
        } else if (id == R.id.chat_chat_send_button) {//发送消息

            clickOnSendText();
        } else if (id == R.id.chat_btn_emoji) {//表情
            clickOnEmojiBtn();
            CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickemoji" : "im_privatechat_clickemoji", logMap);
        } else if (id == R.id.chat_voice_input) {//语音按钮
            clickOnVoiceBtn();
            CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickvioce" : "im_privatechat_clickvioce", logMap);
        } else if (id == R.id.chat_camera) {//相机
            clickOnCamera();
            CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickphoto" : "im_privatechat_clickphoto", logMap);
        } else if (id == R.id.chat_location) {//地址
            clickOnLocationBtn();
            CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clicklocation" : "im_privatechat_clicklocation", logMap);
        } else if (id == R.id.chat_picture) {//照片
            clickOnImage();
            CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_clickpicture" : "im_privatechat_clickpicture", logMap);
        } else if (id == R.id.recordButton) {
            requestAudioPermission();
        }
    }

    /**
     * Tapping the text field collapses any open panel; returning false lets the field still take
     * the touch, focus and cursor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.chat_input) {
            hideOtherPans(null);
        }
        return false;
    }

    private void clickOnImage() {
        if (!checkSetEnabled())
            return;
        startGallery();
    }

    private void clickOnCamera() {
        if (!checkSetEnabled())
            return;
        startCamera();
    }

    /**
     * Casts the context to Activity, so the bar must be inflated with an Activity context; the
     * chosen images go out through onSendImagesMessage.
     */
    private void doCamera() {
        ChatImageManager.doCamera((Activity) getContext(), new ChatImageManager.ChatImageChooseCallBack() {
            @Override
            public void onChooseSuccess(ArrayList<ChatImageManager.ChatImageInfo> picInfoList) {
                onSendImagesMessage(picInfoList);
            }
        });
    }

    private void doImage() {
        ChatImageManager.doImage((Activity) getContext(), new ChatImageManager.ChatImageChooseCallBack() {
            @Override
            public void onChooseSuccess(ArrayList<ChatImageManager.ChatImageInfo> picInfoList) {
                onSendImagesMessage(picInfoList);
            }
        });
    }

    /**
     * The image chooser's callback is reposted to the UI thread before it reaches the send
     * listener; the audio path below does the same.
     */
    private void onSendImagesMessage(final ArrayList<ChatImageManager.ChatImageInfo> picInfoList) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != onSendMessageListener)
                    onSendMessageListener.onSendImage(picInfoList);
            }
        });
    }

    private void onSendAudioMessage(final float seconds, final String filePath) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != onSendMessageListener)
                    onSendMessageListener.onSendAudio(seconds, filePath);
            }
        });
    }

    /**
     * 点击语音转文字按钮
     */
    private void clickOnVoiceBtn() {
        // Toggles between the recorder and the text field. Leaving the recorder restores only the
        // field and the voice icon, and the final onPopUp(false) holds in both directions.
        if (!checkSetEnabled())
            return;
        if (tvRecordingPan.getVisibility() == View.VISIBLE) {// 切换到文字输入
            // 隐藏Recorder pannel
            tvRecordingPan.setVisibility(View.GONE);
            // 显示输入框
            cetInput.setVisibility(View.VISIBLE);
            ivVoice.setImageResource(R.drawable.chat_voice);
        } else {// 切换到语音输入
            // 隐藏其它输入瓣
            hideOtherPans(tvRecordingPan);
            // 隐藏输入框
            cetInput.setVisibility(View.GONE);
        }
        if (null != onPansPopListener)
            onPansPopListener.onPopUp(false);
    }

    /**
     * Always shows the text field first, then toggles the emoji panel; opening it goes through
     * hideOtherPans, which also reports the pop-up.
     */
    private void clickOnEmojiBtn() {
        if (!checkSetEnabled())
            return;
        cetInput.setVisibility(View.VISIBLE);
        if (chatEmojiView.getVisibility() == View.VISIBLE) {// 切换到文字输入
            // 隐藏表情面板
            chatEmojiView.setVisibility(GONE);
            ivEmoji.setImageResource(R.drawable.chat_emoji);
            if (null != onPansPopListener)
                onPansPopListener.onPopUp(false);
        } else {// 切换到表情输入
            // 隐藏其它输入瓣
            hideOtherPans(chatEmojiView);
        }
    }

    /**
     * Resets both icons up front, then toggles the grid; onMorePanVisible fires only when the grid
     * is about to open.
     */
    private void clickOnMore() {
        if (!checkSetEnabled())
            return;
        cetInput.setVisibility(View.VISIBLE);
        ivEmoji.setImageResource(R.drawable.chat_emoji);
        ivVoice.setImageResource(R.drawable.chat_voice);
        if (lMorePan.getVisibility() == View.VISIBLE) {
            lMorePan.setVisibility(View.GONE);
            if (null != onPansPopListener)
                onPansPopListener.onPopUp(false);
        } else {
            if (null != onMorePanVisible)
                onMorePanVisible.onVisible();
            hideOtherPans(lMorePan);
        }
    }

    /**
     * Shows only the given panel and hides the other two; a null argument hides all three. The
     * active panel's button shows the keyboard icon, so tapping it again returns to typing. The
     * keyboard is hidden only when a panel remains, and onPopUp gets true exactly then.
     */
    private void hideOtherPans(View remain) {
        for (View view : allPans) {
            if (view == remain) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (remain != null) {
            InputMethodUtils.hideSoftKeyboard(remain);
            if (remain.equals(chatEmojiView)) {
                ivEmoji.setImageResource(R.drawable.chat_keyboard);
                ivVoice.setImageResource(R.drawable.chat_voice);
            } else if (remain.equals(tvRecordingPan)) {
                ivEmoji.setImageResource(R.drawable.chat_emoji);
                ivVoice.setImageResource(R.drawable.chat_keyboard);
            } else {
                ivEmoji.setImageResource(R.drawable.chat_emoji);
                ivVoice.setImageResource(R.drawable.chat_voice);
            }
        } else {
            ivVoice.setImageResource(R.drawable.chat_voice);
            ivEmoji.setImageResource(R.drawable.chat_emoji);

        }
        if (null != onPansPopListener)
            onPansPopListener.onPopUp(null != remain);
    }

    /**
     * The listener is told the current flag on every check, enabled or not, and the result is
     * simply isSetEnabled.
     */
    private boolean checkSetEnabled() {
        if (!isSetEnabled && !TextUtils.isEmpty(unSetEnabledText))
            Toast.makeText(getContext(), unSetEnabledText, Toast.LENGTH_SHORT).show();
        if (onCheckSetEnabledListener != null) {
            onCheckSetEnabledListener.onCheckSetEnabled(isSetEnabled);
        }
        return isSetEnabled;
    }

    /**
     * Whitespace-only text is rejected with a toast before the enabled check runs. The field and
     * atUserMap are cleared only when a send listener is set. onSendAt gets the user codes, the
     * map values, while the text still holds the display names.
     */
    private void clickOnSendText() {
        String msg = cetInput.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), R.string.imkit_send_message_empty_check, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkSetEnabled())
            return;
        if (null != onSendMessageListener) {
            if (atUserMap.isEmpty()) {
                onSendMessageListener.onSendText(msg);
            } else {
                onSendMessageListener.onSendAt(msg, atUserMap.values());
            }
            cetInput.setText("");
            atUserMap.clear();
        }
    }

    /**
     * Inserts the emoji's text value at the cursor. A cursor at the end (idx == length) or no
     * selection (-1) appends instead: with "ab" and the cursor at 1, "x" gives "axb".
     */
    @Override
    public void onEmojiInput(ClassicEmojiItemInfo classicEmoticonItem) {
        String classicEmotion = classicEmoticonItem.getValue();
        if (cetInput != null && !TextUtils.isEmpty(classicEmotion)) {
            int idx = cetInput.getSelectionStart();
            Editable editable = cetInput.getEditableText();
            if (idx < 0 || idx >= editable.length()) {
                editable.append(classicEmotion);
            } else {
                editable.insert(idx, classicEmotion);
            }
        }
    }

    @Override
    public void onDeleteClicked() {
        if (cetInput != null) {
            EmoUtils.backspace(cetInput);
        }
    }

    /**
     * Callback for field taps and text state changes; the type codes are listed on onTextChanged.
     */
    public interface OnInputTapedListener {

        void onInputTapped();

        /**
         * 2:输入的文本改变或获得焦点
         * 3:输入的文本为空或失去焦点
         */
        void onTextChanged(int type);

    }

    /**
     * Receives every outgoing message built by the bar: plain text, mention text with user codes,
     * audio, chosen images and pasted image messages.
     */
    public interface OnSendMessageListener {

        void onSendText(String message);

        void onSendAudio(float seconds, String filePath);

        void onSendImage(ArrayList<ChatImageManager.ChatImageInfo> picInfoList);

        void onSendAt(String msg, Collection<String> usercodes);

        void onPasteImage(IMMessage message);
    }

    public interface OnCheckSetEnabledListener {
        void onCheckSetEnabled(boolean isSucChecked);
    }

    public interface OnChooseAtRequest {
        void onStartChoose(OnChooseCallback callBack);
    }


    public interface OnPansPopListener {
        void onPopUp(boolean isPopUp);
    }

    public interface OnMorePanVisible {
        void onVisible();
    }

    /**
     * Resolves the member's display name through Utils.getUserName and hands it to chooseSuccess
     * with the user id as the code.
     */
    @Override
    public void onChooseSuccess(IMGroupMember user) {
        chooseSuccess(Utils.getUserName(user.getUserId(), user.getNick()), user.getUserId());
    }

    public void chooseSuccess(String nickName, String userCode) {
        String string = cetInput.getText().toString() + nickName + " ";
        cetInput.setText(string);
        cetInput.setSelection(string.length());
        atUserMap.put(nickName, userCode);
    }

    /**
     * Unlike chooseSuccess, this writes the "@" itself and does not move the selection.
     */
    public void addAtText(String userCode, String userName) {
        cetInput.setText(cetInput.getText().toString() + "@" + userName + " ");
        atUserMap.put(userName, userCode);
    }

    @Override
    public void onChooseCancel() {
    }

    /**
     * A granted storage permission opens the gallery through doImage.
     */
    private void requestStoragePermission() {
        String[] mPermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        PermissionsDispatcher.checkPermissions((Activity) getContext(),
                PERMISSION_REQUEST_CODE_STORAGE,
                permissionListener,
                mPermissions
        );
    }

    /**
     * Routes a grant by request code. Camera and audio need exactly two granted names, in either
     * order, before acting; the audio grant only resets the recorder. Denied and error results do
     * nothing, and a rationale request asks again for the same permissions.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
            if (requestCode == PERMISSION_REQUEST_CODE_CAMER) {
                if (permissions == null || permissions.length != 2)
                    return;
                if ((permissions[0] != Manifest.permission.CAMERA
                        || permissions[1] != Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && (permissions[0] != Manifest.permission.WRITE_EXTERNAL_STORAGE
                        || permissions[1] != Manifest.permission.CAMERA))
                    return;
                doCamera();
            } else if (requestCode == PERMISSION_REQUEST_CODE_STORAGE) {
                doImage();
            } else if (requestCode == PERMISSION_REQUEST_CODE_AUDIO) {
                if (permissions == null || permissions.length != 2)
                    return;
                if ((permissions[0] != Manifest.permission.RECORD_AUDIO
                        || permissions[1] != Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && (permissions[0] != Manifest.permission.WRITE_EXTERNAL_STORAGE
                        || permissions[1] != Manifest.permission.RECORD_AUDIO))
                    return;
                tvRecordingPan.reset();
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {
        }

        @Override
        public void onShowRequestPermissionRationale(int requestCode, boolean fromSystem, String... permissions) {
            if (permissions != null && permissions.length > 0)
                PermissionsDispatcher.requestPermissions((Activity) getContext(), requestCode, permissions);
        }

        @Override
        public void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permissions) {

        }
    };


    /**
     * A grant for both camera and storage runs doCamera.
     */
    private void requestCameraPermission() {
        String[] mPermissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        PermissionsDispatcher.checkPermissions((Activity) getContext(),
                PERMISSION_REQUEST_CODE_CAMER,
                permissionListener,
                mPermissions
        );
    }

    /**
     * Runs on a tap of the recorder panel, not of the voice button.
     */
    private void requestAudioPermission() {
        String[] mPermissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionsDispatcher.checkPermissions((Activity) getContext(),
                PERMISSION_REQUEST_CODE_AUDIO,
                permissionListener,
                mPermissions
        );
    }

    private void startCamera() {
        requestCameraPermission();
    }

    private void startGallery() {
        requestStoragePermission();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        //判断当应该删除@某某时
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            final String text = cetInput.getText().toString();
            String at = text.substring(text.lastIndexOf("@") + 1, text.length());
            String string = atUserMap.get(at);
            if (!TextUtils.isEmpty(string)) {
                // Posted so it runs after the field's own handling of this key (onKey returns
                // false), replacing that result with the snapshot cut at the last "@"; an "@" at
                // index 0 clears everything.
                cetInput.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (text.lastIndexOf("@") > 0) {
                                          cetInput.setText(text.substring(0, text.lastIndexOf("@")));
                                          cetInput.setSelection(text.substring(0, text.lastIndexOf("@")).length());
                                      } else {
                                          cetInput.setText("");
                                      }
                                  }
                              }
                );
            }
        }
        return false;
    }

    /**
     * Robot mode hides voice, emoji and more, forces Send visible, switches off the recorder and
     * collapses all panels. Leaving it restores the buttons from the current text. The flag is
     * stored last, so afterTextChanged uses the new mode from then on.
     */
    public void setRobotMode(boolean isRobot) {
        if (isRobot) {
            if (ivVoice != null)
                ivVoice.setVisibility(GONE);
            if (ivEmoji != null)
                ivEmoji.setVisibility(GONE);
            if (btSend != null)
                btSend.setVisibility(VISIBLE);
            if (vMoreBtn != null)
                vMoreBtn.setVisibility(GONE);
            if (tvRecordingPan.getVisibility() == View.VISIBLE) {// 切换到文字输入
                // 隐藏Recorder pannel
                tvRecordingPan.setVisibility(View.GONE);
                // 显示输入框
                cetInput.setVisibility(View.VISIBLE);
                ivVoice.setImageResource(R.drawable.chat_voice);
            }
            hideOtherPans(null);
        } else {
            if (ivVoice != null)
                ivVoice.setVisibility(VISIBLE);
            if (ivEmoji != null)
                ivEmoji.setVisibility(VISIBLE);
            boolean sendBtn = cetInput.getText().length() > 0 ? true : false;
            if (btSend != null)
                btSend.setVisibility(sendBtn ? VISIBLE : GONE);
            if (vMoreBtn != null)
                vMoreBtn.setVisibility(sendBtn ? GONE : VISIBLE);
        }
        this.isRobot = isRobot;
    }

    /**
     * Turning this off stops onTextChanged from opening the member chooser on "@".
     */
    public void needChooseAction(boolean need) {
        this.needChooseAction = need;
    }

    /**
     * 增加一个动态的按钮
     */
    public void addExtendButton(ChatExtendViewListener tourListener, Bitmap iconPic, String title) {
        if (iconPic == null || TextUtils.isEmpty(title)) return;
        this.tourListener = tourListener;
        View tourButton = createButton(title, iconPic);
        tourButton.setOnClickListener(this);
        tourButton.setTag(tourListener);
        lMorePan.addView(tourButton);
    }

    /**
     * Inflates one grid cell with no parent and sets its icon as the button background and its
     * title as the label.
     */
    private View createButton(String title, int iconRes) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.imkit_chat_item_input_button, null);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.button_img);
        imageButton.setBackgroundResource(iconRes);
        ((TextView) view.findViewById(R.id.button_text)).setText(title);
        return view;
    }

    /**
     * Same cell layout as above, with the icon taken from a bitmap instead of a resource id.
     */
    private View createButton(String title, Bitmap bitmap) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.imkit_chat_item_input_button, null);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.button_img);
        imageButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
        ((TextView) view.findViewById(R.id.button_text)).setText(title);
        return view;
    }

    /**
     * Acts only on the input field, and only while ChatMessageManager holds a chat message. On
     * devices whose lowercased brand starts with either of the two listed prefixes, it hands that
     * message to the paused listener and returns true to consume the long click; everywhere else
     * it returns false, so the default long-click handling runs.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == cetInput) {

            if (ChatMessageManager.instance().getCTChatMessage() == null) return false;

            if (Build.BRAND.toLowerCase(Locale.getDefault()).startsWith("vivo") ||
                    Build.BRAND.toLowerCase(Locale.getDefault()).startsWith("xiaomi")) {
                if (cetInput.getPausedListener() != null) {
                    cetInput.getPausedListener().onPause(
                            ChatMessageManager.instance().
                                    getCTChatMessage());
                }
                return true;
            }
            return false;
        }
        return false;
    }

    private void clickOnLocationBtn() {
    }
}
