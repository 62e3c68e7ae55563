/*
 * Binds AskActivity's list view from the layout to its mListView field, and clears that field
 * again in unbind.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.common.widget.EbkListView;
import com.ebkMSK.app.R;

public class AskActivity_ViewBinding implements Unbinder {
  private AskActivity target;

  @UiThread
  public AskActivity_ViewBinding(AskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskActivity_ViewBinding(AskActivity target, View source) {
    this.target = target;

    // Throws if list_view is missing or is not an EbkListView; the message names the field
    // 'mListView'.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", EbkListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskActivity target = this.target;
    // A second unbind call throws rather than silently clearing nothing, because target is nulled
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
