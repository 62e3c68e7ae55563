/*
 * Base dialog fragment that builds its whole UI in code. onCreate reads texts and close options
 * from a serialized builder in the arguments. onStart makes the window transparent and full
 * screen. onCreateView centers a card of title, content and buttons inside a clickable root that
 * stands for the empty space. Subclasses replace parts through onCreateDialogView,
 * onCreateContentView or addButtons. A button click first dismisses the dialog, then calls the
 * compatibility listener, the matching EbkDialogHandleEvent field and finally the tag-based
 * receiver. Dismiss paths report the tag to the host Activity when it implements
 * EbkIBaseDialogFragment.
 */
package com.android.common.dialog.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.app.helper.EbkFragmentExchangeController;
import com.android.common.R;
import com.android.common.model.exchangeModel.EbkDialogExchangeModel;

/**
 * 对话框 Fragment 的基类：从 arguments 中 "EbkBaseDialogFragment"（EbkDialogHelper.TAG）下的 builder 读取标题、内容、按钮文字和
 * 可关闭方式，界面在代码中构建（卡片居中，标题、内容区、按钮行）。
 * 按钮点击先关闭对话框，再依次通知 compatibility 监听、回调容器、targetFragment 或宿主 Activity。
 */
public class EbkBaseDialogFragment extends DialogFragment {

    /** arguments 中 builder 的键，与 EbkDialogHelper.TAG 相同 */
    private static final String ARGUMENT_KEY = "EbkBaseDialogFragment";

    /**
     * Plain View listeners that run after dismissal, each receiving the clicked button view.
     */
    public View.OnClickListener compatibilityListener;
    public View.OnClickListener compatibilityPositiveListener;
    public View.OnClickListener compatibilityNegativeListener;

    /**
     * Each is read only when its event fires, so they may be assigned before or after showing;
     * null fields are skipped.
     */
    public EbkDialogHandleEvent positiveClickCallBack;
    public EbkDialogHandleEvent negativeClickCallBack;
    public EbkDialogHandleEvent singleClickCallBack;
    public EbkDialogHandleEvent onCancelCallBack;
    public EbkDialogHandleEvent dismissCallBack;
    public EbkDialogHandleEvent onStopCallBack;
    public EbkDialogHandleEvent containerSingleCallBack;

    /** 返回键可关闭 */
    public boolean isBackable = true;
    /** 点击空白处可关闭 */
    public boolean isSpaceable = true;
    /**
     * The title is shown only when this is true and the title text is non-empty; it also shrinks
     * the content's top padding.
     */
    public boolean hasTitle;

    /**
     * Passed to EbkHandleDialogFragmentEvent; falls back to the fragment tag when the builder
     * gives none.
     */
    protected String mDialogTag;
    protected CharSequence mTitleTxt = "";
    protected CharSequence mContentTxt = "";
    protected CharSequence mPositiveBtnTxt = "";
    protected CharSequence mNegativeBtnTxt = "";
    protected CharSequence mSingleBtnTxt = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the dialog is created; the fragment supplies its own title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = getArguments();
        // Any other object, or no arguments, leaves the field defaults: empty texts, both close
        // options enabled and no title.
        Object builder = bundle != null ? bundle.getSerializable(ARGUMENT_KEY) : null;
        if (builder instanceof EbkDialogExchangeModel.DialogExchangeModelBuilder) {
            EbkDialogExchangeModel model = ((EbkDialogExchangeModel.DialogExchangeModelBuilder) builder).create();
            mDialogTag = model.getTag();
            mTitleTxt = model.getDialogTitle();
            mContentTxt = model.getDialogContext();
            mPositiveBtnTxt = model.getPositiveText();
            mNegativeBtnTxt = model.getNegativeText();
            mSingleBtnTxt = model.getSingleText();
            isBackable = model.isBackable();
            isSpaceable = model.isSpaceable();
            hasTitle = model.isHasTitle();
        }
        if (mDialogTag == null) mDialogTag = getTag();
        // Runs after the builder is read so the back key follows the model; this also decides
        // whether onCancel can be reached.
        setCancelable(isBackable);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // A transparent full-screen window lets the root view fill the screen, so taps
                // outside the card land on the root.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Outside touches are handled by the root's onSpaceClick, which checks isSpaceable.
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        // The root represents the empty space: its clicks go to onSpaceClick.
        root.setClickable(true);
        root.setOnClickListener(v -> onSpaceClick());

        View content = onCreateDialogView(inflater, context);
        if (content != null) {
            // A clickable card consumes taps on itself, so they do not fall through to the root
            // and close the dialog.
            content.setClickable(true);
            // A reused view, such as a custom view from an earlier showing, must leave its old
            // parent first, or addView throws IllegalStateException.
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            // FrameLayout params are kept as given; any other type is replaced with match-width,
            // wrap-height.
            FrameLayout.LayoutParams lp = content.getLayoutParams() instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) content.getLayoutParams()
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            // A full-width card gets 36dp side margins; a wrap-content view, such as the progress
            // box, stays at its own size.
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.leftMargin = lp.rightMargin = dp(context, 36);
            }
            root.addView(content, lp);
        }
        return root;
    }

    /**
     * 对话框主体；默认为 标题 + 内容文字 + 按钮行
     */
    protected View onCreateDialogView(LayoutInflater inflater, Context context) {
        // The order of the calls sets the visual order: title, content, buttons.
        LinearLayout card = createCard(context);
        addTitle(card);
        View content = onCreateContentView(inflater, context);
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            card.addView(content);
        }
        addButtons(card);
        return card;
    }

    /** 内容区；默认为内容文字 */
    protected View onCreateContentView(LayoutInflater inflater, Context context) {
        // Empty content text yields no content view, leaving only the title and buttons.
        if (TextUtils.isEmpty(mContentTxt)) return null;
        TextView tv = new TextView(context);
        tv.setText(mContentTxt);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(0xFF333333);
        tv.setGravity(Gravity.CENTER);
        int p = dp(context, 20);
        // With a title above, whose bottom padding is 0, the top gap is 8dp instead of 20dp.
        tv.setPadding(p, hasTitle ? dp(context, 8) : p, p, p);
        return tv;
    }

    /** 按钮行；默认为 取消 + 确定 */
    protected void addButtons(LinearLayout card) {
        Context context = card.getContext();
        card.addView(divider(context, true));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Empty button texts fall back to the cancel and ok string resources.
        TextView negative = button(context, TextUtils.isEmpty(mNegativeBtnTxt) ? context.getString(R.string.cancel) : mNegativeBtnTxt, 0xFF666666);
        negative.setOnClickListener(this::onNegativeClick);
        TextView positive = button(context, TextUtils.isEmpty(mPositiveBtnTxt) ? context.getString(R.string.ok) : mPositiveBtnTxt, 0xFF2681FF);
        positive.setOnClickListener(this::onPositiveClick);
        // Both buttons take weight 1 with zero width, so the row splits equally around a 1px
        // vertical divider.
        row.addView(negative, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        row.addView(divider(context, false));
        row.addView(positive, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        card.addView(row);
    }

    protected LinearLayout createCard(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        card.setBackground(bg);
        // These FrameLayout params, with width MATCH_PARENT, trigger the 36dp side margins in
        // onCreateView.
        card.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    protected void addTitle(LinearLayout card) {
        // Skipped unless hasTitle is set and the title text is non-empty.
        if (!hasTitle || TextUtils.isEmpty(mTitleTxt)) return;
        Context context = card.getContext();
        TextView title = new TextView(context);
        title.setText(mTitleTxt);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(0xFF111111);
        title.setGravity(Gravity.CENTER);
        int p = dp(context, 20);
        title.setPadding(p, p, p, 0);
        card.addView(title);
    }

    protected TextView button(Context context, CharSequence text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }

    protected View divider(Context context, boolean horizontal) {
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        line.setLayoutParams(horizontal
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        return line;
    }

    protected static int dp(Context context, float dp) {
        // Converts dp to pixels, rounding to nearest: 36dp at density 2.625 is 94.5, plus 0.5
        // truncates to 95.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 返回通知对象：targetFragment 优先，否则为宿主 Activity
     */
    private EbkHandleDialogFragmentEvent handleEventReceiver() {
        // Returns null when neither implements the interface; the button click then notifies no
        // receiver.
        Fragment target = getTargetFragment();
        if (target instanceof EbkHandleDialogFragmentEvent) return (EbkHandleDialogFragmentEvent) target;
        Activity activity = getActivity();
        if (activity instanceof EbkHandleDialogFragmentEvent) return (EbkHandleDialogFragmentEvent) activity;
        return null;
    }

    protected void onPositiveClick(View v) {
        // Looked up before dismissSelf, so the receiver is found before removal starts.
        EbkHandleDialogFragmentEvent receiver = handleEventReceiver();
        dismissSelf();
        if (compatibilityPositiveListener != null) compatibilityPositiveListener.onClick(v);
        if (positiveClickCallBack != null) positiveClickCallBack.callBack();
        if (receiver != null) receiver.onPositiveBtnClick(mDialogTag);
    }

    protected void onNegativeClick(View v) {
        EbkHandleDialogFragmentEvent receiver = handleEventReceiver();
        dismissSelf();
        if (compatibilityNegativeListener != null) compatibilityNegativeListener.onClick(v);
        if (negativeClickCallBack != null) negativeClickCallBack.callBack();
        if (receiver != null) receiver.onNegativeBtnClick(mDialogTag);
    }

    protected void onSingleClick(View v) {
        // Unlike the two-button handlers, no EbkHandleDialogFragmentEvent receiver is notified;
        // containerSingleCallBack runs last.
        dismissSelf();
        if (compatibilityListener != null) compatibilityListener.onClick(v);
        if (singleClickCallBack != null) singleClickCallBack.callBack();
        if (containerSingleCallBack != null) containerSingleCallBack.callBack();
    }

    protected void onSpaceClick() {
        // When isSpaceable is false the tap is consumed and nothing happens.
        if (isSpaceable) {
            dismissSelf();
            if (onCancelCallBack != null) onCancelCallBack.callBack();
        }
    }

    /**
     * 关闭自己，并通知宿主 Activity 去掉该 tag
     */
    public void dismissSelf() {
        // The host hears about the dismissal before removal begins; when the fragment is not
        // added, a null manager is handed to EbkFragmentExchangeController.
        notifyDismiss();
        FragmentManager fragmentManager = isAdded() ? getParentFragmentManager() : null;
        EbkFragmentExchangeController.removeFragment(fragmentManager, this);
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws
        // after the host has saved its state.
        notifyDismiss();
        super.dismissAllowingStateLoss();
    }

    private void notifyDismiss() {
        // Uses the fragment tag, not mDialogTag, so the host receives the tag the fragment was
        // added with.
        if (getActivity() instanceof EbkIBaseDialogFragment) {
            ((EbkIBaseDialogFragment) getActivity()).dismissCallback(getTag());
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Reached from the back key when cancelable; the host is notified and onCancelCallBack
        // runs, as with a space tap.
        super.onCancel(dialog);
        notifyDismiss();
        if (onCancelCallBack != null) onCancelCallBack.callBack();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Fires each time the fragment stops, not only when the dialog closes.
        if (onStopCallBack != null) onStopCallBack.callBack();
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach, on every detach, whichever path closed the dialog.
        if (dismissCallBack != null) dismissCallBack.callBack();
        super.onDetach();
    }
}
