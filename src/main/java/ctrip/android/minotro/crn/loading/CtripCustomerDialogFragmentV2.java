/*
 * Dialog subclass whose body is a caller-supplied view, wrapped in a clickable FrameLayout so taps
 * outside the body reach the inherited space-click handler. The body comes from customView if it
 * is set. Otherwise it comes from the target fragment, or failing that the activity, when either
 * implements CtripCustomerFragmentCallBack; they are asked with the dialog tag.
 */
package ctrip.android.minotro.crn.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ctrip.android.component.dialog.CtripDialogExchangeModel;

/**
 * 自定义view
 */
public class CtripCustomerDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    public static CtripCustomerDialogFragmentV2 getInstance(Bundle bundle) {
        CtripCustomerDialogFragmentV2 dialogFragment = new CtripCustomerDialogFragmentV2();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads only the tag from the builder again; the parent's onCreate has already applied
            // the other settings.
            CtripDialogExchangeModel model = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) bundle.getSerializable(TAG)).creat();
            if (model != null) {
                mDialogTag = model.getTag();
            }

        }
    }

    /**
     * 全局自定义view
     */
    public View customView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // customView takes priority over both callbacks.
        if (customView != null) {
            view = customView;
        } else if (getTargetFragment() != null && (getTargetFragment() instanceof CtripCustomerFragmentCallBack)) {
            view = ((CtripCustomerFragmentCallBack) getTargetFragment()).getCustomerView(mDialogTag);
        } else if (getActivity() != null && (getActivity() instanceof CtripCustomerFragmentCallBack)) {
            view = ((CtripCustomerFragmentCallBack) getActivity()).getCustomerView(mDialogTag);

        }
        FrameLayout frameLayout = new FrameLayout(getActivity());
        // The wrapper is clickable, so taps on it reach mSpaceClickListener, which dismisses only
        // when bIsSpaceable.
        frameLayout.setClickable(true);
        frameLayout.setOnClickListener(mSpaceClickListener);
        // The body is added only if it has layout params and no parent yet. It is made clickable
        // so taps inside it do not fall through to the space listener.
        if (view != null && view.getLayoutParams() != null) {
            if (view.getParent() == null) {
                frameLayout.addView(view, view.getLayoutParams());
            }
            view.setClickable(true);
        }
        return frameLayout;
    }
}
