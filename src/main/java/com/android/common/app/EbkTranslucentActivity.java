/*
 * An activity with a transparent status bar that shows a layout chosen by an intent extra, closes
 * with no transition animation and can be told to ignore the back key.
 */
package com.android.common.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.app.StatusBarCompat;
import com.android.common.R;

/**
 * 透明化，finish不执行动画
 */
public class EbkTranslucentActivity extends EbkBaseActivity {
    public static final String ACCESS_FINE_LOCATION = "ACCESS_FINE_LOCATION";
    public static final String EXTRA_CONTENT_ID = "ContentViewId";
    public static final String EXTRA_BACK_PRESSED = "OnBackPressed";

    private boolean isOnBackPressed;
    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarPrimaryColor(this, R.color.transparent);
        // A missing extra gives 0; a value of 0 or -1 leaves the activity with no content view.
        int contentViewId = getIntent().getIntExtra(EXTRA_CONTENT_ID, 0);
        // Back closes the activity unless the caller passes false.
        isOnBackPressed = getIntent().getBooleanExtra(EXTRA_BACK_PRESSED, true);
        if (contentViewId == 0 || contentViewId == -1) {
            return;
        }
        mContentView = LayoutInflater.from(this).inflate(contentViewId, null);
        setContentView(mContentView);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations after finish turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        if (isOnBackPressed) {
            super.onBackPressed();
        }
    }
}
