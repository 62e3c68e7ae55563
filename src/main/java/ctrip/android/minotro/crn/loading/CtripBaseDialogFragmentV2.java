/*
 * Base dialog fragment that reads its settings from a serialized builder stored in its arguments
 * under TAG, then applies cancelability and an optional translucent status bar. A tap on the blank
 * area, when spaceable, and a cancel both go to the target fragment if it implements
 * CtripSpaceAndCancelCallBack, otherwise to the host activity. The public CtripDialogHandleEvent
 * fields fire on cancel, stop and detach. Both dismissal paths first remove the fragment's tag
 * from a CtripBaseActivity's dialog tag list, keeping that list in step with the dialogs on
 * screen.
 */
package ctrip.android.minotro.crn.loading;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.component.dialog.CtripDialogExchangeModel;
import ctrip.android.component.dialog.CtripDialogHandleEvent;
import ctrip.android.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.android.minotro.crn.R;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础Dialog样式
 */
public class CtripBaseDialogFragmentV2 extends DialogFragment {

    /**
     * Argument key under which the dialog builder is stored; subclasses read the same key.
     */
    public static final String TAG = "CtripHDBaseDialogFragment";

    protected CharSequence mTitleTxt = "";

    protected CharSequence mPositiveBtnTxt = "";

    protected CharSequence mNegativeBtnTxt = "";

    protected CharSequence mSingleBtnTxt = "";

    protected CharSequence mContentTxt = "";

    protected CharSequence msubContentTxt = "";

    public int gravity = Gravity.CENTER;

    public View.OnClickListener compatibilityListener;

    /**
     * 是否需要标题
     */
    public boolean mHasTitle;

    /**
     * 是否可取消
     */
    public boolean bIsBackable;

    /**
     * 空白出可点击
     */
    public boolean bIsSpaceable;

    public View.OnClickListener compatibilityPositiveListener;
    public View.OnClickListener compatibilityNegativeListener;

    /**
     * 其它容器回调
     */
    public CtripSingleDialogFragmentCallBack containerSingleCallBack;

    /**
     * 回调内容
     */
    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;

    public CtripDialogHandleEvent singleClickCallBack, onCancelCallBack, dismissCallBack, onStopCallBack;

    public boolean isStatusBarTransparent;

    /**
     * Tag copied from the model and passed to the space-click and cancel callbacks, so receivers
     * can tell dialogs apart.
     */
    protected String mDialogTag;

    /**
     * 取消方法
     */
    public void dismissSelf() {
        // Drops this dialog's tag from the activity's bookkeeping before the exchange controller
        // removes the fragment.
        if (getActivity() instanceof CtripBaseActivity) {
            ((CtripBaseActivity) getActivity()).getDialogFragmentTags().remove(getTag());
        }
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), this);
    }

    /**
     * The bundle should hold a CtripDialogExchangeModelBuilder under TAG; without one, onCreate
     * keeps the field defaults.
     */
    public static CtripBaseDialogFragmentV2 getInstance(Bundle bundle) {
        CtripBaseDialogFragmentV2 ctripHDBaseDialog = new CtripBaseDialogFragmentV2();
        ctripHDBaseDialog.setArguments(bundle);
        return ctripHDBaseDialog;
    }

    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the CRNThemeHolo theme, set in onCreate, before the dialog itself
        // is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CRNThemeHolo);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no builder under TAG it returns early, leaving empty texts and false flags.
            if (null == ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) bundle.getSerializable(TAG))) {
                return;
            }
            // creat() on the builder produces the model that every setting below is copied from.
            CtripDialogExchangeModel model = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) bundle.getSerializable(TAG)).creat();
            if (model != null) {
                mDialogTag = model.getTag();
                bIsBackable = model.isBackable();
                bIsSpaceable = model.isSpaceable();
                mHasTitle = model.isHasTitle();
                mContentTxt = model.getDialogContext();
                isStatusBarTransparent = model.isStatuBarTransparent();
                if (!StringUtil.emptyOrNull(mContentTxt.toString())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("versionCode", mContentTxt);
                }

                // setCancelable(false) blocks both back-key and outside-touch cancellation, so
                // onCancel is not reached from either.
                setCancelable(bIsBackable);
            }

        }
    }

    @Override
    public void dismiss() {
        if (getActivity() instanceof CtripBaseActivity) {
            ((CtripBaseActivity) getActivity()).getDialogFragmentTags().remove(getTag());
        }
        // Dismisses allowing state loss, so calling it after the activity has saved its state does
        // not throw.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only when the model asked for it is this fragment's dialog given a translucent status
        // bar.
        if (isStatusBarTransparent) {
            CtripStatusBarUtil.setTranslucentStatusForDialog(getDialog());
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    @Override
    public int show(FragmentTransaction fragmentTransaction, String tag) {
        // Defaults to committing with state loss allowed.
        return show(fragmentTransaction, tag, true);
    }

    /**
     * Adds the fragment under the tag and returns the commit id; with bIsLoss false, commit()
     * throws if the host has already saved its state.
     */
    public int show(FragmentTransaction fragmentTransaction, String tag, boolean bIsLoss) {
        fragmentTransaction.add(this, tag);
        if (bIsLoss) {
            return fragmentTransaction.commitAllowingStateLoss();
        } else {
            return fragmentTransaction.commit();
        }
    }

    /**
     * Ignores taps unless bIsSpaceable. It reads the target fragment and activity before
     * dismissSelf, then removes the dialog before notifying. The target fragment wins over the
     * activity, and only one of them is told.
     */
    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bIsSpaceable) {
                Fragment targetFragment = getTargetFragment();
                FragmentActivity activity = getActivity();
                dismissSelf();
                if (targetFragment != null && (targetFragment instanceof CtripSpaceAndCancelCallBack)) {
                    CtripSpaceAndCancelCallBack spaceAndCancelCallBack = (CtripSpaceAndCancelCallBack) targetFragment;
                    spaceAndCancelCallBack.onSpaceClick(mDialogTag);
                } else if (activity != null && (activity instanceof CtripSpaceAndCancelCallBack)) {
                    CtripSpaceAndCancelCallBack spaceAndCancelCallBack = (CtripSpaceAndCancelCallBack) activity;
                    spaceAndCancelCallBack.onSpaceClick(mDialogTag);
                }


            }

        }
    };

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        FragmentActivity activity = getActivity();
        // Same order as the space click: target fragment first, the activity only as a fallback;
        // onCancelCallBack runs afterwards in either case.
        if (getTargetFragment() != null && (getTargetFragment() instanceof CtripSpaceAndCancelCallBack)) {
            ((CtripSpaceAndCancelCallBack) getTargetFragment()).onCanceled(mDialogTag);
        } else if (activity != null && (activity instanceof CtripSpaceAndCancelCallBack)) {
            ((CtripSpaceAndCancelCallBack) activity).onCanceled(mDialogTag);
        }
        if (onCancelCallBack != null) {
            onCancelCallBack.callBack();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (onStopCallBack != null) {
            onStopCallBack.callBack();
        }
    }

    @Override
    public void onDetach() {
        // Fires whenever the fragment detaches, not only on an explicit dismiss, and before
        // super.onDetach.
        if (dismissCallBack != null) {
            dismissCallBack.callBack();
        }
        super.onDetach();
    }
}
