/*
 * Builds an alert dialog from the ebk_alert_dialog layout with a title, a message that scrolls
 * once it passes three quarters of the screen height, and left and right buttons that dismiss the
 * dialog before calling their listeners. Callers either set up an instance with setContentText,
 * setLeftButton, setRightButton or setMsgView and then call show, or pass an EbkAlertDialogModel
 * to the static show, which does the same wiring for a live Activity. show and dismiss log and
 * swallow exceptions instead of throwing them.
 */
package com.android.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.common.R;
import com.android.common.hui.layout.HUIMaxHeightScrollView;
import com.android.common.hui.utils.HUIDisplayHelper;
import com.android.common.utils.ScreenUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.view.ViewUtils;
import com.orhanobut.logger.Logger;

public class EbkAlertDialog extends Dialog {

    /**
     * 取消按钮
     */
    private Button leftButton;
    /**
     * 确定按钮
     */
    private Button rightButton;
    /**
     * 提示标题
     */
    private TextView titleText;
    /**
     * 提示信息
     */
    private TextView messageText;
    /**
     * setMsgView places a caller-supplied view in this frame, replacing whatever it held before.
     */
    private FrameLayout messageFrame;
    private HUIMaxHeightScrollView messageScrollView;

    /**
     * A listener stays null until it is set. A button with no listener only dismisses the dialog.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    public EbkAlertDialog(Context context) {
        this(context, false);
    }

    /**
     * isSimpleType hides the left button and its divider, leaving the right button as the only
     * action.
     */
    public EbkAlertDialog(Context context, boolean isSimpleType) {
        super(context);

        // Android requires window features to be requested before setContentView. The transparent
        // window background lets the layout's own background show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.ebk_alert_dialog);

        messageText = (TextView) findViewById(R.id.ebkAlertDialogMsg_tv);
        titleText = (TextView) findViewById(R.id.ebkAlertDialogTitle_tv);
        messageFrame = (FrameLayout) findViewById(R.id.ebkAlertDialogMsg_frame);
        messageScrollView = (HUIMaxHeightScrollView) findViewById(R.id.ebkAlertDialogMsg_sv);
        // The product is computed before the division. A screen height of 2000 px gives a maximum
        // of 1500 px.
        messageScrollView.setMaxHeight(ScreenUtils.getScreenHeight(context) * 3 / 4);

        leftButton = (Button) findViewById(R.id.ebkAlertDialogLeft_btn);
        leftButton.setOnClickListener(this::onLeftButtonClick);

        rightButton = (Button) findViewById(R.id.ebkAlertDialogRight_btn);
        rightButton.setOnClickListener(this::onRightButtonClick);

        if (isSimpleType) {
            ViewUtils.setVisibility(leftButton, false);
            ViewUtils.setVisibility(findViewById(R.id.ebkAlertDialogButtonDivider), false);
        }
    }

    /**
     * The dialog is dismissed first, so it is already closing by the time the listener runs.
     */
    private void onLeftButtonClick(View v) {
        dismiss();
        if (leftClickListener != null) {
            leftClickListener.onClick(v);
        }
    }

    private void onRightButtonClick(View v) {
        dismiss();
        if (rightClickListener != null) {
            rightClickListener.onClick(v);
        }
    }

    /**
     * The tag is free storage for callers and is never read by the dialog itself.
     */
    private Object tag = null;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * A null gravity keeps whatever gravity the layout sets. Only the static show calls this
     * method.
     */
    private void setMessageGravity(Integer gravity) {
        if (messageText == null || gravity == null) {
            return;
        }
        messageText.setGravity(gravity);
    }

    public void setContentText(CharSequence title, CharSequence msg) {
        ViewUtils.setText(titleText, title);
        // An empty or null title hides the title view.
        ViewUtils.setVisibility(titleText, !TextUtils.isEmpty(title));

        ViewUtils.setText(messageText, msg);
        boolean hasMsg = !TextUtils.isEmpty(msg);
        ViewUtils.setVisibility(messageText, hasMsg);

        // When both texts are empty, the empty title view is shown again rather than leaving both
        // text views hidden.
        if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(title)) {
            ViewUtils.setVisibility(titleText, true);
        } else if (TextUtils.isEmpty(title)) {
            // Without a title, the message gets a minimum height of 60dp, and with a title 40dp.
            // The minimum height is set even when the message view is hidden.
            messageText.setMinHeight(HUIDisplayHelper.dp2px(getContext(), 60));
        } else {
            messageText.setMinHeight(HUIDisplayHelper.dp2px(getContext(), 40));
        }
    }

    public void removeAllViews4MsgFrame() {
        if (messageFrame == null) {
            return;
        }
        messageFrame.removeAllViews();
    }

    /**
     * A null view is ignored. Otherwise the frame is cleared first, so it holds at most this one
     * child.
     */
    public void setMsgView(View msgView) {
        if (msgView == null) {
            return;
        }
        if (messageFrame == null) {
            return;
        }
        messageFrame.removeAllViews();
        messageFrame.addView(msgView);
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        // The button text changes only when StringUtils.isNullOrWhiteSpace returns false. The
        // listener is stored in every case, so passing null removes an earlier one.
        if (leftButton != null && !StringUtils.isNullOrWhiteSpace(text)) {
            leftButton.setText(text);
        }
        this.leftClickListener = listener;
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        if (rightButton != null && !StringUtils.isNullOrWhiteSpace(text)) {
            rightButton.setText(text);
        }
        this.rightClickListener = listener;
    }

    @Override
    public void show() {
        // Any Exception raised while showing the window is logged instead of reaching the caller.
        try {
            super.show();
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    public static void show(Context context, EbkAlertDialogModel model) {
        if (context == null || model == null) {
            return;
        }

        // Only an Activity context that is not finishing can host the dialog. Any other context
        // returns silently.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        // Construction and show run inside one try block. A failure is logged and no dialog
        // appears.
        try {
            EbkAlertDialog dialog = new EbkAlertDialog(context, model.isSingleType());
            dialog.setCancelable(model.isCancelable());
            dialog.setCanceledOnTouchOutside(model.isCanceledOnTouchOutside());
            dialog.setContentText(model.getDialogTitle(), model.getDialogContent());
            dialog.setLeftButton(model.getNegativeText(), model.getNegativeClickListener());
            dialog.setRightButton(model.getPositiveText(), model.getPositiveClickListener());
            dialog.setMessageGravity(model.getContentGravity());
            dialog.show();
        } catch (Exception e) {
            Logger.d(e);
        }
    }
}
