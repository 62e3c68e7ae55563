/*
 * Shows one hotel FAQ question passed in as JSON. Staff can type and submit a reply when the
 * question has none, and see the existing reply with a delete option when it has one. The question
 * is read from the extras in initPrepare or restored from saved state, and every later step reads
 * that shared askEntity. bindAskInfo fills in the question and chooses between the reply input and
 * the answered layout; loadService fetches reply details only for answered questions and hands
 * them to bindReplyDetail. Submitting a reply, or deleting one after the confirm dialog, posts a
 * refresh to AskActivity and finishes this screen.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.HotelFAQDetailEntity;
import com.Hotel.MinoTro.sender.model.entity.HotelFAQEntity;
import com.Hotel.MinoTro.sender.model.response.GetHotelFAQDetailResponseType;
import com.Hotel.MinoTro.sender.model.response.ReplyHotelFAQResponseType;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.annotation.EbkTitle;
import com.android.common.app.rx.bus.EbkRxBus;
import com.android.common.dialog.app.EbkHandleDialogFragmentEvent;
import com.android.common.dialog.model.EbkDialogType;
import com.android.common.utils.ImeUtils;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.StringUtils;
import com.android.common.widget.TextWatcherAfterTextChanged;
import com.ctrip.minotro.aphone.manager.EbkConstantValues;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

@EbkAddTitleBar
@EbkContentViewRes(R.layout.activity_ask_details)
@EbkTitle(R.string.ask_details_title)
public class AskDetailsActivity
        extends EbkBaseActivity
        implements EbkHandleDialogFragmentEvent {

    /**
     * Ties the delete confirmation opened by showDeleteDialog to the check in onPositiveBtnClick,
     * so both must use this same value.
     */
    private static final String DEL_ANSWER_DIALOG_TAG = "dialog_tag_del_answer";

    /**
     * Length bounds used by the text watcher: fewer than 5 characters keeps submit disabled, while
     * 500 or more only changes the tip text.
     */
    private final int minReplyLength = 5;
    private final int maxReplyLength = 500;

    /**
     * The question being shown. It is set from saved state in onCreate or from the JSON extra in
     * initPrepare, and read by the bind, load, submit and delete steps.
     */
    private HotelFAQEntity askEntity;

    /**
     * 提问相关的视图
     */
    @BindView(R.id.reply_edit)
    EditText mReplyEdit; // 编辑框
    @BindView(R.id.reply_tip)
    TextView mReplyTipTv; // 字数提示
    @BindView(R.id.clear_img)
    View mClearImg; // 清除编辑框的文本


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores the question before super.onCreate, so it is set before the base class runs its
        // creation steps. A failed read or cast is only logged and leaves askEntity unchanged.
        if (savedInstanceState != null) {
            try {
                askEntity = (HotelFAQEntity) savedInstanceState.getSerializable(HotelFAQEntity.class.getSimpleName());
            } catch (Exception ex) {
                Logger.d(ex);
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Loading starts only once onCreate has completed; loadService below sends a request only
        // for questions that already have a reply.
        loadServiceFlow(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Saved under the entity's simple class name, the same key that onCreate reads back.
            outState.putSerializable(HotelFAQEntity.class.getSimpleName(), askEntity);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();

        // Parses the question from the JSON extra and finishes the screen when the result is null.
        // finish does not stop the rest of setup, which is why bindAskInfo and loadService also
        // return early on null.
        askEntity = JSONUtils.fromJson(getExtras().getString("Extra_Key"), HotelFAQEntity.class);

        if (askEntity == null) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        // The title bar becomes Cancel/Submit. Submit starts disabled and invisible;
        // showReplyLayout then sets its visibility, and only the text watcher enables it.
        getTitleBar().setCancelDoneModel(this, R.string.cancel, R.string.submit);
        getTitleBar().getMenuTextView().setEnabled(false);
        getTitleBar().getMenuTextView().setVisibility(View.INVISIBLE);

        super.initViews();

        // Hides the input first; bindAskInfo below shows it again only when the question has no
        // reply yet.
        showReplyLayout(false);

        // 初始化提示
        mReplyTipTv.setText(getString(R.string.comm_least_arg, minReplyLength));

        bindAskInfo(); // 绑定提问信息
    }

    private void clearReplyText(View v) {
        mReplyEdit.setText("");
    }

    @Override
    protected void registerListener() {
        mClearImg.setOnClickListener(this::clearReplyText);
        getTitleBar().getMenuTextView().setOnClickListener(this::onMenuClick);
        mReplyEdit.setOnFocusChangeListener(AskDetailsActivity::hideImeOnFocusLost);
        mReplyEdit.addTextChangedListener(new TextWatcherAfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // Worked cases: "abc" shows the short tip with 5 - 3 = 2 and keeps submit
                // disabled. 5 to 499 characters show the count and enable submit. 500 or more
                // shows the maximum tip, but submit stays enabled. Seven spaces count as blank, so
                // the minimum tip shows and submit is disabled.
                boolean isWhiteSpace = StringUtils.isNullOrWhiteSpace(s);

                // 提示文本
                if (isWhiteSpace) { // 空字符串之前的错误提示
                    mReplyTipTv.setText(getString(R.string.comm_least_arg, minReplyLength));
                } else if (s.length() < minReplyLength) { // 小于最少回复字数错误提示
                    mReplyTipTv.setText(getString(R.string.reply_short_arg, minReplyLength - s.length()));
                } else if (s.length() >= maxReplyLength) { // 超过最大回复字数错误提示
                    mReplyTipTv.setText(getString(R.string.comm_most_arg, maxReplyLength));
                } else {
                    mReplyTipTv.setText(getString(R.string.reply_inputCount_arg, s.length()));
                }

                // Any edit makes the submit item visible, whether it was hidden or invisible
                // before.
                getTitleBar().getMenuTextView().setVisibility(View.VISIBLE);

                // 根据文本长度判断是否显示删除、清空标志
                mClearImg.setVisibility(StringUtils.isNull(s) ? View.GONE : View.VISIBLE);

                // 文本长度
                getTitleBar().getMenuTextView().setEnabled(!(isWhiteSpace || s.length() < minReplyLength));
            }
        });
        // The delete link only opens the confirmation; the deletion itself runs from
        // onPositiveBtnClick.
        findViewById(R.id.del_tv).setOnClickListener(this::showDeleteDialog);
    }

    private void onMenuClick(View view) {
        submitReply();
    }

    /**
     * Also runs when showReplyLayout clears focus from the input while it holds focus, so hiding
     * the input closes the keyboard too.
     */
    private static void hideImeOnFocusLost(View v, boolean hasFocus) {
        // 失去焦点时收起软键盘
        if (!hasFocus) {
            ImeUtils.hideIme(v);
        }
    }

    private void showDeleteDialog(View view) {
        showDialogBackable(
                EbkDialogType.EXCUTE,
                DEL_ANSWER_DIALOG_TAG,
                getString(R.string.cancel),
                getString(R.string.reply_del_confirm),
                "",
                getString(R.string.reply_del_hintMessage)
        );
    }

    private void showReplyLayout(boolean replyable) {
        // Shows the input and the submit item together for an unanswered question and hides both
        // otherwise; the fade-in and the focus request apply only when showing.
        findViewById(R.id.edit_layout).setVisibility(replyable ? View.VISIBLE : View.GONE);
        getTitleBar().getMenuTextView().setVisibility(replyable ? View.VISIBLE : View.GONE);

        if (replyable) {
            findViewById(R.id.edit_layout).setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_fade_in_short));

            // 设置焦点到回复输入框
            mReplyEdit.requestFocus();
        } else {
            mReplyEdit.clearFocus();
        }
    }

    private void showAnsweredLayout(boolean isAnswered) {
        // Only showing the answered layout animates; hiding it just sets GONE.
        findViewById(R.id.answered_layout).setVisibility(isAnswered ? View.VISIBLE : View.GONE);

        if (isAnswered) {
            findViewById(R.id.answered_layout).setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_fade_in_short));
        }
    }

    /**
     * 加载提问详情
     */
    @Override
    public void loadService(boolean isLoadMore) {
        super.loadService(isLoadMore);

        // An unanswered question has no reply detail to fetch, so nothing is requested and only
        // the question and input stay on screen.
        if (askEntity == null || !askEntity.hasReply()) {
            return;
        }

        EbkSender.INSTANCE.getHotelFAQDetail(this, askEntity.getAskId(), new EbkSenderCallback() {

            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                return handleDetailResponse(context, (GetHotelFAQDetailResponseType) response);
            }

            private boolean handleDetailResponse(Context context,
                                                 @NonNull GetHotelFAQDetailResponseType data) {
                // A null faqDetail is ignored by bindReplyDetail, leaving the answered layout
                // hidden.
                bindReplyDetail(data.faqDetail);
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                return super.onFail(context, e);
            }
        });
    }

    /**
     * 绑定询问信息
     */
    private void bindAskInfo() {

        // Covers the case where initPrepare finished the screen on a null entity but setup still
        // continued.
        if (askEntity == null) {
            return;
        }

        TextView askIdTv = (TextView) findViewById(R.id.askId_tv);
        TextView askTimeTv = (TextView) findViewById(R.id.askTime_tv);
        TextView askContentTv = (TextView) findViewById(R.id.askContent_tv);

        askIdTv.setText(StringUtils.changeNull(askEntity.getAskId()));
        askTimeTv.setText(StringUtils.changeNull(askEntity.getqDate()));
        askContentTv.setText(StringUtils.changeNull(askEntity.getqTitle()));

        // A question with a reply keeps the input hidden; one without a reply shows it.
        showReplyLayout(!askEntity.hasReply());
    }

    /**
     * 绑定回复详情信息
     */
    private void bindReplyDetail(HotelFAQDetailEntity data) {

        if (data == null) {
            return;
        }

        TextView repliedUserTv = (TextView) findViewById(R.id.repliedUser_tv);
        TextView repliedTimeTv = (TextView) findViewById(R.id.repliedTime_tv);
        TextView repliedContentTv = (TextView) findViewById(R.id.repliedContent_tv);
        TextView replyStatusTv = (TextView) findViewById(R.id.replyStatus_tv);
        TextView delTv = (TextView) findViewById(R.id.del_tv);

        // The status text comes from askEntity.replyStatus, not from the fetched detail. An
        // unknown status, or no reply at all, hides the status view but keeps its space, because
        // it is set to INVISIBLE.
        if (askEntity.hasReply()) {
            if (askEntity.replyStatus == EbkConstantValues.FAQ_REPLY_STATUS_AUDIT) { // 待审核
                replyStatusTv.setText(R.string.ask_reply_audit);
            } else if (askEntity.replyStatus == EbkConstantValues.FAQ_REPLY_STATUS_REPLY) { // 已回复
                replyStatusTv.setText(R.string.ask_replied);
            } else if (askEntity.replyStatus == EbkConstantValues.FAQ_REPLY_STATUS_DEL) { // 已删除
                replyStatusTv.setText(R.string.ask_reply_del);
            } else { // 其他状态隐藏回复状态
                replyStatusTv.setVisibility(View.INVISIBLE);
            }
        } else {
            replyStatusTv.setVisibility(View.INVISIBLE);
        }

        // Joins user and department with a comma only when the department is non-blank: user "u1"
        // with department "d1" gives "u1,d1", and with a blank department just "u1".
        repliedUserTv.setText(StringUtils.changeNull(data.replyUser + (StringUtils.isNullOrWhiteSpace(data.replyDept) ? "" : ("," + data.replyDept))));
        repliedTimeTv.setText(StringUtils.changeNull(data.replyTime));
        repliedContentTv.setText(StringUtils.changeNull(data.content));
        // The delete link shows only when the detail's isDel() is true.
        delTv.setVisibility(data.isDel() ? View.VISIBLE : View.GONE);

        // Applied again once the reply is filled in, so the answered layout fades in with its
        // content and the input stays hidden.
        showReplyLayout(!askEntity.hasReply());
        showAnsweredLayout(askEntity.hasReply());
    }

    /**
     * 提交回复
     */
    private void submitReply() {

        // Blank or whitespace-only input sends nothing. Length is not checked again here because
        // submit is enabled only at 5 characters or more.
        String replyString = StringUtils.changeNullOrWhiteSpace(mReplyEdit.getText()).toString();
        if (StringUtils.isNullOrWhiteSpace(replyString)) {
            return;
        }

        EbkSender.INSTANCE.replyHotelFAQ(this, askEntity.getAskId(), replyString, new EbkSenderCallback() {

            @Override
            public boolean onSuccess(Context context,
                                     @NonNull IRetResponse response) {
                return handleReplyResponse(context, (ReplyHotelFAQResponseType) response);
            }

            private boolean handleReplyResponse(Context context,
                                                @NonNull ReplyHotelFAQResponseType data) {
                // 回复完成后需要发送刷新消息到上一页
                EbkRxBus.Instance().post(AskActivity.class, 10, true);
                finish();
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                // The failure text is chosen from the error code, using "0" when no exception is
                // given, and is set before super.onFail runs.
                customerFailedStr = EbkSenderHandler.getAskReplyFailedCodeStr(getApplicationContext(), e == null ? "0" : e.code);
                // 错误码为2时也刷新列表
                if (e != null && e.codeEquals("2")) {
                    // 发送刷新消息到上一页
                    EbkRxBus.Instance().post(AskActivity.class, 10, true);
                    finish();
                }

                return super.onFail(context, e);
            }
        });
    }

    /**
     * 删除回复
     */
    private void deleteAnswer() {
        // Runs only after the user confirms the dialog. Success refreshes AskActivity and closes
        // the screen just as a submitted reply does, while failure keeps the base callback's
        // handling.
        EbkSender.INSTANCE.delHotelFAQ(this, askEntity.getAskId(), new EbkSenderCallback() {

            @Override
            public boolean onSuccess(Context context,
                                     @NonNull IRetResponse response) {
                return handleDeleteResponse(context, (EbkBaseResponse) response);
            }

            private boolean handleDeleteResponse(Context context,
                                                 @NonNull EbkBaseResponse data) {
                // 删除回复后需要发送刷新消息到上一页
                EbkRxBus.Instance().post(AskActivity.class, 10, true);
                finish();
                return false;
            }
        });
    }

    @Override
    public void onPositiveBtnClick(String dialogTag) {
        // Other dialog tags are ignored.
        if (DEL_ANSWER_DIALOG_TAG.equals(dialogTag)) {
            deleteAnswer();
        }
    }

    /**
     * Cancelling the delete dialog needs no action.
     */
    @Override
    public void onNegativeBtnClick(String dialogTag) {

    }
}
