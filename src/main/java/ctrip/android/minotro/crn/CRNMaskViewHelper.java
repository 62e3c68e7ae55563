/*
 * Shows and hides two kinds of overlay on an activity, each kind held in one static field. A
 * progress mask is a progress dialog fragment that the back key cannot close, and its single
 * button forwards to the caller's back callback. An icon view is a ModelessDialog. Each show
 * method first hides whatever the previous show call left of the same kind.
 */
package ctrip.android.minotro.crn;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.component.dialog.CtripDialogExchangeModel;
import ctrip.android.component.dialog.CtripDialogManager;
import ctrip.android.component.dialog.CtripDialogType;
import ctrip.android.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.android.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.android.minotro.crn.loading.CtripBaseDialogFragmentV2;
import ctrip.android.minotro.crn.loading.ModelessDialog;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;

public class CRNMaskViewHelper {
    private static CtripBaseDialogFragmentV2 currentProgressFragment;
    private static ModelessDialog modelessDialog;

    public static void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams params, final CRNLoadingPlugin.OnMaskBackCallback callback) {
        // Dismisses any mask from an earlier call before the static field is overwritten, so an
        // older fragment is not left on screen without a reference.
        hideMaskView(activity);

        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.PROGRESS,
                "progress_crn"
        );
        // The back key never closes the mask; whether the business cancel is allowed comes from
        // params.cancelable, and params.text becomes the dialog text.
        builder.setBackable(false).setBussinessCancleable(params.cancelable).setSpaceable(false).setDialogContext(params.text);
        // For an activity that is not a FragmentActivity nothing is shown and
        // currentProgressFragment stays null.
        if (activity instanceof FragmentActivity) {
            // The next line casts the returned fragment to CtripProcessDialogFragmentV2, so this
            // call must return that type for a PROGRESS dialog.
            currentProgressFragment = CtripDialogManager.showDialogFragment(((FragmentActivity)activity).getSupportFragmentManager(), builder.creat(), null, (FragmentActivity)activity);
            ((CtripProcessDialogFragmentV2)currentProgressFragment).setSingleDialogFragmentCallBack(new CtripSingleDialogFragmentCallBack() {
                @Override
                public void onSingleBtnClick(String clickString) {
                    if (callback != null) {
                        callback.onBack();
                    }
                }
            });
        }
    }

    public static void hideMaskView(Activity activity) {
        if (currentProgressFragment != null) {
            // The callback is cleared after dismissing so the released fragment no longer holds
            // the caller's callback; nulling the field makes a second hide a no-op.
            currentProgressFragment.dismissSelf();
            ((CtripProcessDialogFragmentV2)currentProgressFragment).setSingleDialogFragmentCallBack(null);
            currentProgressFragment = null;
        }
    }

    public static void showIconView(Activity activity, String param, ReadableMap map, Callback callback) {
        if (activity != null) {
            // Dismisses the dialog from a previous show before the field is replaced; the extra
            // arguments are only passed through.
            hideIconView(activity, param, map, callback);
            modelessDialog = new ModelessDialog(activity);
            modelessDialog.show();
        }
    }

    public static void hideIconView(Activity activity, String param, ReadableMap map, Callback callback) {
        if (modelessDialog != null) {
            modelessDialog.dismiss();
        }
    }
}
