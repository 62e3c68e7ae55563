/*
 * Assigns the detail screen's title, time, content text and web views to the activity's fields,
 * found either from the window's decor view or from a given root. On unbind it nulls those fields,
 * and that later lets showNotice skip the web view.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.common.view.webkit.HWebView;
import com.ebkMSK.app.R;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
  private NoticeDetailsActivity target;
  
  @UiThread
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
    // The activity form searches the whole window, because it uses the decor view as root.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target, View source) {
    this.target = target;
    
    target.mNoticeTitleTv = Utils.findRequiredViewAsType(source, R.id.noticeTitle_tv, "field 'mNoticeTitleTv'", TextView.class);
    target.mNoticeTimeTv = Utils.findRequiredViewAsType(source, R.id.noticeTime_tv, "field 'mNoticeTimeTv'", TextView.class);
    target.mNoticeContentTv = Utils.findRequiredViewAsType(source, R.id.noticeContent_tv, "field 'mNoticeContentTv'", TextView.class);
    // The web view must be an HWebView, otherwise the typed lookup fails.
    target.mContentWeb = Utils.findRequiredViewAsType(source, R.id.noticeContent_web, "field 'mContentWeb'", HWebView.class);
  }
  
  @CallSuper
  @Override
  public void unbind() {
    NoticeDetailsActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mNoticeTitleTv = null;
    target.mNoticeTimeTv = null;
    target.mNoticeContentTv = null;
    target.mContentWeb = null;
  }
}
