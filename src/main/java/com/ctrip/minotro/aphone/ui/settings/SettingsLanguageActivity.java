/*
 * Activity shell whose layout and title bar come from its class annotations, and which on creation
 * puts a new language-list fragment into its content container.
 */
package com.ctrip.minotro.aphone.ui.settings;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.annotation.EbkTitle;
import com.ebkMSK.app.R;

/**
 * Route /setting/language. Hosts SettingsLanguageFragment in R.id.content, and that fragment
 * finishes this activity once a language is chosen.
 */
@EbkContentViewRes
@EbkTitle(R.string.language_settings_title)
@EbkAddTitleBar
@Route(path = "/setting/language")
public class SettingsLanguageActivity extends EbkBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replace, not add, so a fragment restored after recreation is swapped for a fresh one;
        // allowing state loss avoids an exception if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new SettingsLanguageFragment()).commitAllowingStateLoss();
    }

}
