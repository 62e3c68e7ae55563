/*
 * Base fragment that falls back to application contexts when it is detached. It tracks visibility
 * from both show/hide changes and the user-visible hint. It builds dialogs that are shown on its
 * fragment manager, with this fragment as the target.
 */
package com.android.common.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.android.common.dialog.EbkDialogHelper;
import com.android.common.dialog.app.EbkBaseDialogFragment;
import com.android.common.dialog.app.EbkDialogCallBackContainer;
import com.android.common.dialog.model.EbkDialogType;
import com.android.common.model.exchangeModel.EbkDialogExchangeModel;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.ActivityStack;

public class FEbkBaseFragment extends Fragment implements LifecycleObserver {
    protected boolean isVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public Bundle getArgument() {
        Bundle b = getArguments();
        // The new Bundle is not stored as the fragment's arguments, so values written into it are
        // not kept.
        if (null == b) {
            b = new Bundle();
        }
        return b;
    }

    @Override
    @NonNull
    public final Context getContext() {
        // Fallback order: the fragment's own context, then the activity's application context,
        // then the static application context, then ActivityStack's application context. For
        // example, a detached fragment with no activity gets FEbkBaseApplicationImpl.mContext.
        Context context = super.getContext();
        if (context == null) {
            if (getActivity() == null) {
                context = FEbkBaseApplicationImpl.mContext;
            } else {
                context = getActivity().getApplicationContext();
            }
        }

        if (context == null) {
            context = ActivityStack.Instance().getApplicationContext();
        }

        return context;
    }

    public final Context getApplicationContext() {
        Context context = getContext();
        // Falls back to ActivityStack's application context if every source in getContext gave
        // null.
        return context != null ? context.getApplicationContext() : ActivityStack.Instance().getApplicationContext();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both this and setUserVisibleHint write isVisible, so it holds whichever of the two
        // callbacks ran last.
        isVisible = !hidden;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }


    public boolean isDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // True when the fragment has no activity, has no view, or its activity is finishing or
            // destroyed.
            return getActivity() == null || getView() == null || getActivity().isFinishing() || getActivity().isDestroyed();
        } else {
            return getActivity() == null || getView() == null || getActivity().isFinishing();
        }
    }

    public boolean isFinishingOrDestroyed() {
        return isDestroy();
    }

    public EbkBaseDialogFragment showSingleDialog(String tag, CharSequence nStr, CharSequence dialogTitle, CharSequence dialogContext, boolean backable, boolean spaceable) {
        return showDialog(null, EbkDialogType.SINGLE, tag, nStr, "", dialogTitle, dialogContext, backable, spaceable);
    }


    public EbkBaseDialogFragment showDialog(EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext) {
        return showDialog(null, type, tag, nStr, pStr, dialogTitle, dialogContext, false, false);
    }


    public EbkBaseDialogFragment showDialogBackable(EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext) {
        return showDialog(null, type, tag, nStr, pStr, dialogTitle, dialogContext, true, true);
    }


    public EbkBaseDialogFragment showDialog(EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext, boolean backable, boolean spaceable) {
        return showDialog(null, type, tag, nStr, pStr, dialogTitle, dialogContext, backable, spaceable);
    }

    /**
     * Only EXCUTE sets both button texts here. SINGLE uses nStr as its only button text, and any
     * other type gets no button text. The dialog targets this fragment on its fragment manager,
     * and the host activity is passed along with it.
     */
    public EbkBaseDialogFragment showDialog(EbkDialogCallBackContainer callBackListener, EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext, boolean backable, boolean spaceable) {
        EbkDialogExchangeModel.DialogExchangeModelBuilder baseBuilder = new EbkDialogExchangeModel.DialogExchangeModelBuilder(type, tag);
        if (type == EbkDialogType.EXCUTE) {
            baseBuilder.setPositiveText(pStr).setNegativeText(nStr);
        } else if (type == EbkDialogType.SINGLE) {
            baseBuilder.setSingleText(nStr);
        }
        baseBuilder.setDialogContext(dialogContext);
        baseBuilder.setDialogTitle(dialogTitle)
                .setBackable(backable)
                .setSpaceable(spaceable)
                .setHasTitle(!StringUtils.isEmptyOrNull(dialogTitle));
        return EbkDialogHelper.showDialogFragment(getFragmentManager(), baseBuilder.create(), callBackListener, this, getActivity());
    }


    public EbkBaseDialogFragment showDialog(EbkDialogExchangeModel.DialogExchangeModelBuilder builder, EbkDialogCallBackContainer callBackListener) {
        // Shows a dialog from a builder the caller has already filled in, skipping the per-type
        // button logic.
        return EbkDialogHelper.showDialogFragment(getFragmentManager(), builder.create(), callBackListener, this, getActivity());
    }

    public  FEbkBaseFragment getFragment(){
        return  this ;
    }
}
