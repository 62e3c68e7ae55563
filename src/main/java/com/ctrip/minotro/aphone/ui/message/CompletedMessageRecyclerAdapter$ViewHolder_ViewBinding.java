/*
 * Binds the nine view fields of a CompletedMessageRecyclerAdapter.ViewHolder to children of its
 * item view and releases them again. The constructor fills each field from the source view, and
 * unbind nulls the same fields after dropping the target.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctrip.ebk.ui.EbkRoundImageView;
import com.ebkMSK.app.R;

public class CompletedMessageRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompletedMessageRecyclerAdapter.ViewHolder target;

  @UiThread
  public CompletedMessageRecyclerAdapter$ViewHolder_ViewBinding(
      CompletedMessageRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the inflated item layout, or the view is
    // of another class, Utils throws during construction and names the quoted field in the
    // message.
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", RelativeLayout.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconSrc_img, "field 'iconImageView'", EbkRoundImageView.class);
    target.unreadTv = Utils.findRequiredViewAsType(source, R.id.unread_tv, "field 'unreadTv'", TextView.class);
    // This id comes from another module's R class, so the item layout has to carry that module's
    // title_tv id.
    target.titleTv = Utils.findRequiredViewAsType(source, ctrip.android.view.scan.R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.clientTab = Utils.findRequiredViewAsType(source, R.id.client_tab, "field 'clientTab'", TextView.class);
    target.clientStatusTag = Utils.findRequiredViewAsType(source, R.id.client_status_tag, "field 'clientStatusTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedMessageRecyclerAdapter.ViewHolder target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw instead of writing to a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconLayout = null;
    target.iconImageView = null;
    target.unreadTv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.emptyTv = null;
    target.clientTab = null;
    target.clientStatusTag = null;
  }
}
