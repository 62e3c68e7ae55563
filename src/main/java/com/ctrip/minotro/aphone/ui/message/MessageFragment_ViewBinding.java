/*
 * Binds MessageFragment's tip banners, message list, title bar and pull-to-extend header and
 * layout to the fragment's root view, and wires the settings text to onClickSettings. The
 * constructor needs the inflated root so every required id resolves; unbind clears the fields,
 * removes the click listener and may run only once.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ebkMSK.app.R;

import common.xrecyclerview.XRecyclerView;

import ctrip.android.ebooking.chat.widget.pullextend.ExtendListHeader;
import ctrip.android.ebooking.chat.widget.pullextend.PullExtendLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept so unbind can detach the listener it installed, since the fragment has no field for this
   * view.
   */
  private View messageSettingsView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    target.openIMLl = Utils.findRequiredViewAsType(source, R.id.open_im_tips, "field 'openIMLl'", LinearLayout.class);
    target.gotoOpenIM = Utils.findRequiredViewAsType(source, R.id.go_to_open_im_tips, "field 'gotoOpenIM'", TextView.class);
    target.openIMClose = Utils.findRequiredViewAsType(source, R.id.open_im_tips_close, "field 'openIMClose'", ImageView.class);
    target.notifySettingLl = Utils.findRequiredViewAsType(source, R.id.notify_setting, "field 'notifySettingLl'", LinearLayout.class);
    target.gotoNotifySetting = Utils.findRequiredViewAsType(source, R.id.go_to_notify_setting, "field 'gotoNotifySetting'", TextView.class);
    target.notifySettingClose = Utils.findRequiredViewAsType(source, R.id.notify_setting_close, "field 'notifySettingClose'", ImageView.class);
    target.messageRV = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'messageRV'", XRecyclerView.class);
    target.messageTitleRl = Utils.findRequiredViewAsType(source, R.id.messageTitle_rl, "field 'messageTitleRl'", RelativeLayout.class);
    target.mPullNewHeader = Utils.findRequiredViewAsType(source, R.id.extend_header, "field 'mPullNewHeader'", ExtendListHeader.class);
    target.mPullExtendLayout = Utils.findRequiredViewAsType(source, R.id.pull_extend, "field 'mPullExtendLayout'", PullExtendLayout.class);
    // An untyped lookup is enough here because only a click listener is attached, so any View
    // subclass works.
    messageSettingsView = Utils.findRequiredView(source, R.id.messageSettings_tv, "method 'onClickSettings'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been posted
    // back, so a quick double tap calls onClickSettings once.
    messageSettingsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openIMLl = null;
    target.gotoOpenIM = null;
    target.openIMClose = null;
    target.notifySettingLl = null;
    target.gotoNotifySetting = null;
    target.notifySettingClose = null;
    target.messageRV = null;
    target.messageTitleRl = null;
    target.mPullNewHeader = null;
    target.mPullExtendLayout = null;

    // The listener holds the fragment, so it is removed before the view is dropped, leaving the
    // view no path back to a fragment whose bindings are cleared.
    messageSettingsView.setOnClickListener(null);
    messageSettingsView = null;
  }
}
