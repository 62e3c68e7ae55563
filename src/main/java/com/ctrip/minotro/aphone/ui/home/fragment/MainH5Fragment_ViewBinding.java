/*
 * Binds the three views of MainH5Fragment from a root view into its fields when constructed, and
 * nulls them again in unbind. findRequiredViewAsType fails when an id is missing from the layout
 * or has a different view type. unbind may run once: it drops its target first, so a second call
 * throws IllegalStateException.
 */
package com.ctrip.minotro.aphone.ui.home.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.common.view.webkit.HWebView;
import com.ebkMSK.app.R;
import com.minotro.common.widget.EBKTitleBarView;

public class MainH5Fragment_ViewBinding implements Unbinder {
  private MainH5Fragment target;

  @UiThread
  public MainH5Fragment_ViewBinding(MainH5Fragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.hWebView, "field 'mWebView'", HWebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.ebkTitleBar, "field 'titleBarView'", EBKTitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainH5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, which is what makes a repeated unbind
    // fail.
    this.target = null;

    target.mWebView = null;
    target.mProgress = null;
    target.titleBarView = null;
  }
}
