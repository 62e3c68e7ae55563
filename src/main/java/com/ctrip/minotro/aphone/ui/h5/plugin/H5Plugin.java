package com.ctrip.minotro.aphone.ui.h5.plugin;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.android.common.app.EbkBaseActivity;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.aphone.ui.h5.H5Fragment;
import com.ctrip.minotro.aphone.ui.h5.H5WebView;

/**
 * Base class for h5 plugins, holding the webView, fragment, context and activity.
 */
public class H5Plugin {
    public static final String TAG = "Util_a";

    protected H5WebView webView;
    protected Fragment fragment;
    protected EbkBaseActivity activity;
    /**
     * Throws if the creating thread has no Looper, so plugins must be built on a looper thread.
     */
    protected Handler handler = new Handler();// bound to the looper of the thread that creates the plugin.
    protected Context context = EbkApplicationImpl.mContext;

    public H5Plugin() {

    }

    public H5Plugin(H5WebView webView) {
        this();
        this.webView = webView;
    }

    public H5Plugin(H5Fragment fragment) {
        this();
        this.fragment = fragment;
        // getActivity() is null while the fragment is detached, leaving activity null; a host that
        // is not an EbkBaseActivity throws ClassCastException.
        this.activity = (EbkBaseActivity) this.fragment.getActivity();
    }

    public interface JavaScriptExecuteResultListener {
        void onResult(String value);
    }

}
