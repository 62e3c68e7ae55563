/*
 * Shows the privacy policy page in a web view and blocks every way out except the agree view.
 * onCreate hides the title bar back button, wires the agree click and starts loading the page,
 * while onBackPressed ignores the system back key. Agreeing shows a loading dialog, records
 * acceptance through Storage and finishes the activity. onDestroy then dismisses that dialog.
 */
package com.ctrip.minotro.aphone.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.annotation.EbkTitle;
import com.android.common.view.webkit.HWebView;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.widget.EbkChatLoadingProgressDialog;

@EbkAddTitleBar()
@EbkContentViewRes(R.layout.activity_privacy_policy)
@EbkTitle(R.string.privacy_policy)
public class PrivacyPolicyActivity extends EbkBaseActivity {

    TextView iKnowView;
    HWebView policyWebView;
    EbkChatLoadingProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the back button hidden and back presses ignored, the agree view is the only way to
        // leave this screen.
        getTitleBar().setBackButtonVisibility(false);
        iKnowView = findViewById(R.id.i_know);
        policyWebView = findViewById(R.id.privacy_policy);
        iKnowView.setOnClickListener(this::onAgreeClicked);

        policyWebView.loadUrl("https://pages.partner-static.example/ebkms/privacy_policy.html");

    }


    private void onAgreeClicked(View v) {
        // The dialog is kept in a field because finish() follows at once, so onDestroy has to
        // dismiss it.
        loadingDialog = EbkChatLoadingProgressDialog.show(this);
        // Acceptance is stored before finish() so it is already recorded when the activity closes.
        Storage.setPrivacyPolicy(true);
        finish();
    }

    @Override
    public void onBackPressed() {
        // don't call backpress
    }

    @Override
    protected void initViews() {
        super.initViews();
    }


    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
