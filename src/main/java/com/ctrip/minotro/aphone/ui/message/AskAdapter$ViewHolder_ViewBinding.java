/*
 * Wires an AskAdapter.ViewHolder's seven row views from one inflated row, and clears them again on
 * unbind. The constructor fills the holder's fields by id. unbind checks that it runs only once
 * and then nulls the same seven fields, so the two lists must match.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ebkMSK.app.R;

public class AskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AskAdapter.ViewHolder holder;

  /**
   * source must be a single inflated row, and every holder field is set before this returns.
   */
  @UiThread
  public AskAdapter$ViewHolder_ViewBinding(AskAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws when the item layout lacks the id, so ask_item must contain all seven
    // views.
    holder.idTv = Utils.findRequiredViewAsType(source, R.id.askId_tv, "field 'idTv'", TextView.class);
    holder.timeTv = Utils.findRequiredViewAsType(source, R.id.askTime_tv, "field 'timeTv'", TextView.class);
    holder.contentTv = Utils.findRequiredViewAsType(source, R.id.askContent_tv, "field 'contentTv'", TextView.class);
    holder.replyStatusTv = Utils.findRequiredViewAsType(source, R.id.replyStatus_tv, "field 'replyStatusTv'", TextView.class);
    // These three are fetched as plain Views with no type check, so any kind of view satisfies
    // replyBtn, detailLayout and bottomDivider.
    holder.replyBtn = Utils.findRequiredView(source, R.id.reply_tv, "field 'replyBtn'");
    holder.detailLayout = Utils.findRequiredView(source, R.id.detail_layout, "field 'detailLayout'");
    holder.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AskAdapter.ViewHolder holder = this.holder;
    // A second unbind throws; nulling the fields drops this holder's references to its row views.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored holder first is what makes a repeat unbind hit the exception above.
    this.holder = null;

    holder.idTv = null;
    holder.timeTv = null;
    holder.contentTv = null;
    holder.replyStatusTv = null;
    holder.replyBtn = null;
    holder.detailLayout = null;
    holder.bottomDivider = null;
  }
}
