/*
 * Creates the DialogFragment subclass that matches an EbkDialogExchangeModel's dialog type, passes
 * it the model's builder in a Bundle, copies listeners and callbacks onto it, and adds it to a
 * FragmentManager with a commit that tolerates state loss. Every overload ends in the
 * five-argument showDialogFragment. One overload finds the current FragmentActivity through
 * ActivityStack; another takes an explicit manager and target fragment but no callbacks. The
 * created fragment is returned, or null when there is no model, no matching type or no usable
 * activity.
 */
package com.android.common.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.common.dialog.app.EbkBaseDialogFragment;
import com.android.common.dialog.app.EbkCustomerDialogFragment;
import com.android.common.dialog.app.EbkDialogCallBackContainer;
import com.android.common.dialog.app.EbkEditDialogFragment;
import com.android.common.dialog.app.EbkHandleInfoDialogFragment;
import com.android.common.dialog.app.EbkIBaseDialogFragment;
import com.android.common.dialog.app.EbkProcessDialogFragment;
import com.android.common.dialog.app.EbkSingleInfoDialogFragment;
import com.android.common.dialog.model.EbkDialogType;
import com.android.common.model.exchangeModel.EbkDialogExchangeModel;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.orhanobut.logger.Logger;

public class EbkDialogHelper {
    /**
     * This string serves as the Bundle key under which the fragments receive the model's builder.
     */
    public static final String TAG = "EbkBaseDialogFragment";
    /**
     * This request code is attached whenever a target fragment is set.
     */
    public static final int DIALOG_REQUEST_CODE = 8193;

    public static EbkBaseDialogFragment showDialogFragment(EbkDialogExchangeModel model, EbkDialogCallBackContainer callBackContainer) {
        // A null, finishing or non-FragmentActivity current activity yields null, and nothing is
        // shown.
        Activity activity = ActivityStack.Instance().curr();
        if(activity == null || activity.isFinishing()) {
            return null;
        }
        if(!(activity instanceof FragmentActivity)) {
            return null;
        }
        FragmentActivity mActivity = (FragmentActivity) activity;
        return showDialogFragment(mActivity.getSupportFragmentManager(), model, callBackContainer, null, mActivity);
    }

    public static EbkBaseDialogFragment showDialogFragment(FragmentManager fragmentManager, EbkDialogExchangeModel model, Fragment targetFragment, FragmentActivity activity) {
        if(fragmentManager == null) {
            // This overload rejects a null manager, whereas the five-argument form would create
            // the fragment and skip adding it.
            throw new NullPointerException("FragmentManager can not be null!");
        }
        return showDialogFragment(fragmentManager, model, null, targetFragment, activity);
    }

    public static EbkBaseDialogFragment showDialogFragment(FragmentManager fragmentManager, EbkDialogExchangeModel model, EbkDialogCallBackContainer callBackContainer, Fragment targetFragment, FragmentActivity activity) {
        EbkBaseDialogFragment fragment = null;
        // With a null model the fragment stays null, so the method returns null without any other
        // work.
        EbkDialogType dialogType = model != null ? model.getDialogType() : null;
        if (model != null) {
            Bundle args = new Bundle();
            // The builder is placed under the TAG key so the created fragment can read its
            // settings.
            args.putSerializable(TAG, model.dialogExchangeModelBuilder);
            // EXCUTE and EXCUTE_CUSTOMER_CONTENT share the handle-info fragment. Any type not
            // listed here leaves the fragment null.
            if(dialogType == EbkDialogType.SINGLE) {
                fragment = EbkSingleInfoDialogFragment.getInstance(args);
            } else if(dialogType == EbkDialogType.EXCUTE || dialogType == EbkDialogType.EXCUTE_CUSTOMER_CONTENT) {
                fragment = EbkHandleInfoDialogFragment.getInstance(args);
            } else if(dialogType == EbkDialogType.CUSTOMER) {
                fragment = EbkCustomerDialogFragment.getInstance(args);
            } else if(dialogType == EbkDialogType.PROGRESS) {
                fragment = EbkProcessDialogFragment.getInstance(args);
            } else if(dialogType == EbkDialogType.EDIT) {
                fragment = EbkEditDialogFragment.getInstance(args);
            }
        }

        if (fragment != null) {
            // The compatibility listeners always come from the model, while the callback fields
            // are copied only when a container is given.
            fragment.compatibilityListener = model.compatibilityListener;
            fragment.compatibilityNegativeListener = model.getCompatibilityNegativeListener();
            fragment.compatibilityPositiveListener = model.getCompatibilityPositiveListener();
            if (callBackContainer != null) {
                fragment.singleClickCallBack = callBackContainer.singleClickCallBack;
                fragment.positiveClickCallBack = callBackContainer.positiveClickCallBack;
                fragment.negativeClickCallBack = callBackContainer.negativeClickCallBack;
                fragment.dismissCallBack = callBackContainer.dismissCallBack;
                fragment.onStopCallBack = callBackContainer.onStopCallBack;
                fragment.onCancelCallBack = callBackContainer.onCancelCallBack;
                fragment.containerSingleCallBack = callBackContainer.containerSingleCallBack;
                // The container's customView goes to the customer fragment, or to the handle-info
                // fragment only for EXCUTE_CUSTOMER_CONTENT.
                if (fragment instanceof EbkCustomerDialogFragment) {
                    ((EbkCustomerDialogFragment) fragment).customView = callBackContainer.customView;
                } else if (fragment instanceof EbkHandleInfoDialogFragment) {
                    if (dialogType == EbkDialogType.EXCUTE_CUSTOMER_CONTENT) {
                        ((EbkHandleInfoDialogFragment) fragment).customContentView = callBackContainer.customView;
                    }
                }
            }
        }

        if (fragment != null) {
            try {
                //设置默认的targetFragment
                if (targetFragment != null) {
                    // The target fragment and request code let the dialog reach its caller through
                    // getTargetFragment and getTargetRequestCode.
                    fragment.setTargetFragment(targetFragment, DIALOG_REQUEST_CODE);
                }
                //通知可以显示Dialog
                if (activity != null && activity instanceof EbkIBaseDialogFragment) {
                    ((EbkIBaseDialogFragment) activity).showCallback(model.getTag());
                }
                // With a null manager the fragment is created and returned but never added.
                if (fragmentManager != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(fragment, model.getTag());
                    // commitAllowingStateLoss does not throw after the activity has saved its
                    // state, but the addition can then be lost if that state is restored.
                    ft.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException is logged, and the fragment is still returned even
                // though it may not have been added.
                Logger.d(e);
            }
        }
        return fragment;
    }
}
