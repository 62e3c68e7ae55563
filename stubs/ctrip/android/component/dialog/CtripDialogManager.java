// Stand-in for the framework's dialog manager (ctrip.android.component.dialog.CtripDialogManager): shows the
// dialog fragment that a dialog model describes (a progress dialog for PROGRESS, else the base dialog).
package ctrip.android.component.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ctrip.android.minotro.crn.loading.CtripBaseDialogFragmentV2;

public class CtripDialogManager {
    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager, CtripDialogExchangeModel model,
                                                               Fragment targetFragment, FragmentActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CtripBaseDialogFragmentV2.TAG, model.getBuilder());
        CtripBaseDialogFragmentV2 dialog = model.getDialogType() == CtripDialogType.PROGRESS
                ? CtripProcessDialogFragmentV2.newInstance(bundle)
                : CtripBaseDialogFragmentV2.getInstance(bundle);
        if (targetFragment != null) {
            dialog.setTargetFragment(targetFragment, 0);
        }
        dialog.show(fragmentManager.beginTransaction(), model.getTag());
        return dialog;
    }
}
