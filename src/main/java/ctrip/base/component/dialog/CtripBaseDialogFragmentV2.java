/*
 * Base class for the V2 dialogs. onCreate reads the back-key and blank-area behaviour from the
 * serialized builder in the arguments, and onStart makes the window transparent and full screen,
 * so a subclass's root view covers the whole screen. A tap on that root view reaches onClick,
 * which dismisses the dialog, runs extraAction and then tells the target fragment or the host
 * activity. A back-press cancel reaches onCancel, which tells the same receiver without
 * extraAction. The public callback fields are set on the instance from outside.
 */
package ctrip.base.component.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.component.dialog.CtripDialogHandleEvent;

/**
 * V2 对话框的基类：从 arguments 中 "CtripHDBaseDialogFragment" 下的 builder 读取可关闭方式，
 * 子类读取文字并构建界面。根 View 的点击（rootClickListener）即点击空白处：spaceable 时关闭对话框，
 * 回调 extraAction，再通知 targetFragment 或宿主 Activity（CtripSpaceAndCancelCallBack.onSpaceCancel）。
 */
public class CtripBaseDialogFragmentV2 extends DialogFragment implements View.OnClickListener {

    public static final String ARGUMENT_KEY = "CtripHDBaseDialogFragment";

    public View.OnClickListener compatibilityListener;
    public View.OnClickListener compatibilityPositiveListener;
    public View.OnClickListener compatibilityNegativeListener;

    public CtripDialogHandleEvent preDismissAction;
    public CtripDialogHandleEvent confirmAction;
    public CtripDialogHandleEvent cancelAction;
    public CtripDialogHandleEvent extraAction;
    public CtripDialogHandleEvent positiveCallBack;
    public CtripDialogHandleEvent negativeCallBack;
    public CtripSingleDialogFragmentCallBack singleCallBack;

    protected String tag;
    protected CharSequence dialogTitle = "";
    protected CharSequence dialogContext = "";
    protected CharSequence dialogSubContext = "";
    protected CharSequence positiveText = "";
    protected CharSequence negativeText = "";
    protected CharSequence singleText = "";
    protected int gravity = -1;
    protected boolean showTitle = true;
    protected boolean backable = true;
    protected boolean spaceable = true;

    /**
     * Subclasses attach this to their full-screen root view, so a tap that no child consumes lands
     * in onClick as a blank-area tap.
     */
    protected final View.OnClickListener rootClickListener = this;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and drops only the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle arguments = getArguments();
        // Without arguments, or with another object under the key, the defaults stay in place: tag
        // null and backable, spaceable and showTitle all true.
        Object builder = arguments != null ? arguments.getSerializable(ARGUMENT_KEY) : null;
        if (builder instanceof CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) {
            // A new model is built from the builder each time; only four of its values are copied
            // into fields here.
            CtripDialogExchangeModel model = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) builder).creat();
            tag = model.getTag();
            backable = model.isBackable();
            spaceable = model.isSpaceable();
            showTitle = model.isHasTitle();
        }
        // Runs after the builder values are read, so a builder with backable=false blocks the back
        // key and cancel, and onCancel is then not reached.
        setCancelable(backable);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // MATCH_PARENT makes the dialog window fill the screen; together with the transparent
            // background, what looks like empty space is really the root view.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 点击空白处（根 View）
     */
    @Override
    public void onClick(View v) {
        // When spaceable is false, a blank-area tap does nothing at all: no dismissal, no
        // extraAction and no notification.
        if (!spaceable) return;
        // Both receivers are read before dismissProcess, while the fragment is still added. The
        // target fragment takes priority over the activity, and at most one of them is told.
        Fragment target = getTargetFragment();
        FragmentActivity activity = getActivity();
        dismissProcess();
        if (extraAction != null) extraAction.callBack();
        if (target instanceof CtripSpaceAndCancelCallBack) {
            ((CtripSpaceAndCancelCallBack) target).onSpaceCancel(tag);
        } else if (activity instanceof CtripSpaceAndCancelCallBack) {
            ((CtripSpaceAndCancelCallBack) activity).onSpaceCancel(tag);
        }
    }

    /**
     * 关闭对话框（允许状态丢失）
     */
    public void dismissProcess() {
        // getParentFragmentManager throws when the fragment is not attached, so an already-removed
        // dialog returns early.
        if (!isAdded()) return;
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.remove(this);
        // Allowing state loss lets the removal be committed even after the host has saved its
        // state, where commit() would throw.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismiss() is sent to dismissAllowingStateLoss for the same reason as in
        // dismissProcess.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Fragment target = getTargetFragment();
        FragmentActivity activity = getActivity();
        // Uses the same priority as onClick (target fragment first, then activity) but does not
        // run extraAction.
        if (target instanceof CtripSpaceAndCancelCallBack) {
            ((CtripSpaceAndCancelCallBack) target).onSpaceCancel(tag);
        } else if (activity instanceof CtripSpaceAndCancelCallBack) {
            ((CtripSpaceAndCancelCallBack) activity).onSpaceCancel(tag);
        }
    }
}
