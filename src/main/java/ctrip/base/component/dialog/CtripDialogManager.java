/*
 * Builds a dialog fragment from an exchange model, copies listeners and callbacks onto it, and
 * adds it to a FragmentManager under the model's tag. show checks the manager and then delegates
 * to showWithCallBack with no callback container. showWithCallBack calls createDialogFragment,
 * which picks the fragment class from the model's dialog type and stores the model's builder in
 * the arguments Bundle. The returned fragment is null when the model, its dialog context or its
 * type gives no match, and in that case nothing is added.
 */
package ctrip.base.component.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public class CtripDialogManager {
    /**
     * Request code passed to setTargetFragment, so the shown dialog can refer back to the target
     * fragment.
     */
    public static final int TARGET_REQUEST_CODE = 8193;

    public static CtripBaseDialogFragmentV2 show(FragmentManager fragmentManager, CtripDialogExchangeModel dialogModel, Fragment targetFragment,
                                                 FragmentActivity parentActivity)
    {
        // Only this entry point rejects a null manager; it does so before any dialog is built.
        if (fragmentManager == null) {
            throw new NullPointerException("FragmentManager can not be null!");
        }
        return showWithCallBack(fragmentManager, dialogModel, null, targetFragment, parentActivity);
    }

    public static CtripBaseDialogFragmentV2 showWithCallBack(FragmentManager fragmentManager, CtripDialogExchangeModel dialogModel,
                                                             CtripDialogCallBackContainer callBack, Fragment targetFragment,
                                                             FragmentActivity parentActivity)
    {
        // Null when the model is null, its dialog context is null or its type matches no branch;
        // every later step is then skipped and null is returned.
        CtripBaseDialogFragmentV2 dialog = createDialogFragment(dialogModel);
        if (dialog != null) {
            // The model's compatibility listeners are copied even when no callback container is
            // given.
            dialog.compatibilityNegativeListener = dialogModel.getCompatibilityNegativeListener();
            dialog.compatibilityPositiveListener = dialogModel.getCompatibilityPositiveListener();
            dialog.compatibilityListener = dialogModel.compatibilityListener;
            // The container's actions overwrite the fragment's fields one by one; customAction is
            // applied only when the fragment is the customer dialog.
            if (callBack != null) {
                dialog.preDismissAction = callBack.preDismissAction;
                dialog.confirmAction = callBack.confirmAction;
                dialog.cancelAction = callBack.cancelAction;
                dialog.extraAction = callBack.extraAction;
                dialog.positiveCallBack = callBack.positiveCallBack;
                dialog.negativeCallBack = callBack.negativeCallBack;
                dialog.singleCallBack = callBack.singleCallBack;
                if (dialog instanceof CtripCustomerDialogFragmentV2) {
                    ((CtripCustomerDialogFragmentV2)dialog).customAction = callBack.customAction;
                }
            }
        }
        try {
            if (dialog != null) {
                if (targetFragment != null) {
                    dialog.setTargetFragment(targetFragment, TARGET_REQUEST_CODE);
                }
                // Only activities of the base activity type keep a list of dialog tags; the tag is
                // recorded there before the commit.
                if (parentActivity instanceof CtripBaseActivity) {
                    ((CtripBaseActivity) parentActivity).getDialogFragmentTags().add(dialogModel.getTag());
                }
                // commitAllowingStateLoss lets the add go through even after the host has saved
                // its state. An IllegalStateException from the transaction is caught and printed,
                // and the fragment is still returned.
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(dialog, dialogModel.getTag());
                ft.commitAllowingStateLoss();
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Maps the dialog type to a fragment class. For example, SINGLE gives the single-info dialog,
     * and CLICKABLE_PROGRESS gives the progress dialog with BlockClick set to false.
     */
    private static CtripBaseDialogFragmentV2 createDialogFragment(CtripDialogExchangeModel ctripDialogModelExchangeModel){
        if (ctripDialogModelExchangeModel != null){
            Bundle data = new Bundle();
            // Each fragment reads the builder back under this same key in onCreate and calls
            // creat() to rebuild the model.
            data.putSerializable("CtripHDBaseDialogFragment", ctripDialogModelExchangeModel.ctripDialogExchangeModelBuilder);
            CtripDialogType dialogType = ctripDialogModelExchangeModel.getDialogType();
            // A null dialog context yields no dialog, whatever the type.
            if (ctripDialogModelExchangeModel.getDialogContext() != null){
                if (dialogType == CtripDialogType.SINGLE){
                    return CtripSingleInfoDialogFragmentV2.newInstance(data);
                } else if (dialogType == CtripDialogType.EXCUTE){
                    return CtripHandleInfoDialogFragmentV2.newInstance(data);
                } else if (dialogType == CtripDialogType.CUSTOMER){
                    return CtripCustomerDialogFragmentV2.newInstance(data);
                } else if (dialogType == CtripDialogType.PROGRESS){
                    return CtripProcessDialogFragmentV2.newInstance(data);
                } else if (dialogType == CtripDialogType.CLICKABLE_PROGRESS){
                    data.putBoolean("BlockClick", false);
                    return CtripProcessDialogFragmentV2.newInstance(data);
                }
            }
        }
        return null;
    }
}
