/*
 * A V2 dialog whose content is the caller-supplied customAction view, centred in a full-screen
 * FrameLayout. Taps outside that view go to the base class's blank-area handling.
 */
package ctrip.base.component.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 自定义 View 的对话框：customAction 为内容 View，居中显示，点击其外空白处按 spaceable 关闭
 */
public class CtripCustomerDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    public View customAction;

    /**
     * data should carry the builder under CtripBaseDialogFragmentV2.ARGUMENT_KEY; otherwise the
     * base class's defaults apply.
     */
    public static CtripCustomerDialogFragmentV2 newInstance(Bundle data) {
        CtripCustomerDialogFragmentV2 dialog = new CtripCustomerDialogFragmentV2();
        dialog.setArguments(data);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The root fills the window, so any tap outside customAction counts as a blank-area tap.
        root.setOnClickListener(rootClickListener);
        if (customAction != null) {
            // A View can have only one parent and addView throws otherwise, so the view is
            // detached first, for example when onCreateView runs again for the same view.
            if (customAction.getParent() instanceof ViewGroup) {
                ((ViewGroup) customAction.getParent()).removeView(customAction);
            }
            // Makes the content consume its own taps, so they do not fall through to the root and
            // dismiss the dialog.
            customAction.setClickable(true);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            root.addView(customAction, lp);
        }
        // With no customAction the root is empty, and a tap anywhere is a blank-area tap.
        return root;
    }
}
