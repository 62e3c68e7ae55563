/*
 * Hosts SettingsLanguageView without its title as a full fragment and finishes the hosting
 * activity once the view broadcasts Action_Update_Language_Selected after a pick. The receiver
 * lives from onViewCreated to onDestroyView and is registered and removed through the same
 * application context.
 */
package com.ctrip.minotro.aphone.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.common.app.EbkBaseFragment;

public class SettingsLanguageFragment extends EbkBaseFragment {

    private BroadcastReceiver languageReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new SettingsLanguageView(getActivity(), false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        languageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "Action_Update_Language_Selected".equals(intent.getAction())) {
                    // Closes the whole hosting activity, not just this fragment.
                    getActivity().finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("Action_Update_Language_Selected");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(languageReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(languageReceiver);
        super.onDestroyView();
    }
}
