/*
 * Shows SettingsLanguageView with its title inside a dialog prepared by
 * EbkDialogUtil.setAttributes4PupFromBottom, sized in onResume to full width and the view's
 * computed height. A local broadcast receiver registered in onViewCreated dismisses the dialog
 * when Action_Update_Language_Selected arrives, which SettingsLanguageView sends after a pick. The
 * receiver is unregistered in onDestroyView. Both show overloads log and swallow exceptions
 * instead of letting them escape.
 */
package com.ctrip.minotro.aphone.ui.settings;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.common.dialog.EbkDialogUtil;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

public class SettingsLanguageDialog extends DialogFragment {

    private BroadcastReceiver languageReceiver;

    public SettingsLanguageDialog() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SettingsLanguage_Dialog_Theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return EbkDialogUtil.setAttributes4PupFromBottom(getActivity(), super.onCreateDialog(savedInstanceState));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new SettingsLanguageView(getActivity(), true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        languageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "Action_Update_Language_Selected".equals(intent.getAction())) {
                    // dismissAllowingStateLoss lets the dismiss go through even if the host's
                    // state was already saved when the broadcast arrives.
                    SettingsLanguageDialog.this.dismissAllowingStateLoss();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("Action_Update_Language_Selected");
        LocalBroadcastManager.getInstance(EbkAppGlobal.getApplicationContext()).registerReceiver(languageReceiver, intentFilter);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // On an exception this returns -1 instead of the committed transaction's back stack
            // id.
            return super.show(transaction, tag);
        } catch (Exception exception) {
            Logger.d(exception);
            return -1;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception exception) {
            Logger.d(exception);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height comes from SettingsLanguageView.getAdjustHeight, which already caps it to the
        // screen height minus the status bar.
        layoutParams.height = ((SettingsLanguageView)getView()).getAdjustHeight();

        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so each created view holds one receiver
        // and releases it here.
        LocalBroadcastManager.getInstance(EbkAppGlobal.getApplicationContext()).unregisterReceiver(languageReceiver);
        super.onDestroyView();
    }

}
