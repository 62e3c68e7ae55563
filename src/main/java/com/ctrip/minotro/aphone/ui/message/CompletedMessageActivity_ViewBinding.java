/*
 * Connects CompletedMessageActivity's list field to its layout and clears it again. The
 * one-argument constructor looks the view up from the activity's window decor view, so it must run
 * after the activity's content view is set. Unbind may be called once; a second call throws
 * IllegalStateException.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ebkMSK.app.R;

import common.xrecyclerview.XRecyclerView;

public class CompletedMessageActivity_ViewBinding implements Unbinder {
  private CompletedMessageActivity target;

  @UiThread
  public CompletedMessageActivity_ViewBinding(CompletedMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletedMessageActivity_ViewBinding(CompletedMessageActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.completed_message_list_view, "field 'mRecycleView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
