/*
 * Activity that hosts a single H5Fragment. onCreate copies the URL, page name, title and two
 * boolean flags from the launching Intent into a Bundle, then installs the fragment through
 * initFragment. The back key is offered to the fragment first, and only results for
 * REQUEST_CODE_H5 are forwarded to it. fragment is set only in initFragment, so onKeyDown and
 * onActivityResult rely on onCreate having run.
 */
package com.ctrip.minotro.aphone.ui.h5;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.app.helper.EbkFragmentExchangeController;
import com.android.common.app.EbkBaseActivity;
import com.orhanobut.logger.Logger;

/**
 * 承载H5的类
 *
 */
public class H5Container extends EbkBaseActivity {


    /**
     * These extra names have the same string values as the H5Fragment keys that onCreate reads, so
     * an Intent built with either set works.
     */
    public static final String ONLY_USE_WEBVIEW_HISTORY_BACK = "ONLY_USE_WEBVIEW_HISTORY_BACK";
    public static final String URL_LOAD = "load_url";
    public static final String PAGE_NAME = "page_name";
    public static final String URL_TITLE = "url_title";
    public static final String HIDE_NAVBAR_FLAG = "hide_nav_bar_flag";
    public static final String UPDATEWEBVIEW = "update_web_view";

    public static final int REQUEST_CODE_H5 = 0x4001;
    private H5Fragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = new Bundle();
        // A missing string extra is stored as null.
        arguments.putString(H5Fragment.KEY_LOAD_URL, getIntent().getStringExtra(H5Fragment.KEY_LOAD_URL));
        Logger.d((Object) ("load url " + getIntent().getStringExtra(H5Fragment.KEY_LOAD_URL)));
        arguments.putString(H5Fragment.KEY_PAGE_NAME, getIntent().getStringExtra(H5Fragment.KEY_PAGE_NAME));
        arguments.putString(H5Fragment.KEY_URL_TITLE, getIntent().getStringExtra(H5Fragment.KEY_URL_TITLE));

        // A missing boolean extra defaults to false.
        arguments.putBoolean(H5Fragment.KEY_HIDE_NAVBAR, getIntent().getBooleanExtra(H5Fragment.KEY_HIDE_NAVBAR, false));
        arguments.putBoolean(H5Fragment.KEY_ONLY_USE_WEBVIEW_HISTORY_BACK, getIntent().getBooleanExtra(H5Fragment.KEY_ONLY_USE_WEBVIEW_HISTORY_BACK, false));

        initFragment(arguments);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 handles a held back key only once; when handleBack
        // returns false, normal back handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (fragment.handleBack()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void initFragment(Bundle arguments) {
        // Builds a new fragment from the arguments and registers it under FRAGMENT_TAG.
        this.fragment = H5Fragment.newInstance(arguments);
        EbkFragmentExchangeController.initFragment(getSupportFragmentManager(), fragment, H5Fragment.FRAGMENT_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 仅将H5请求的结果转给fragment
        if (requestCode == REQUEST_CODE_H5) {
            // Results for other request codes go only through the superclass handling.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
