/*
 * Looks up a tab cell's title TextView and badge icon, stores them in the holder's fields, and
 * clears them again on unbind. unbind works once per binding: it drops its target before clearing
 * the fields, so a second call throws.
 */
package com.ctrip.minotro.aphone.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.common.widget.bingoogolapple.badgeview.BGABadgeImageView;
import com.ebkMSK.app.R;

public class MainTabRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainTabRecyclerAdapter.ViewHolder target;

  @UiThread
  public MainTabRecyclerAdapter$ViewHolder_ViewBinding(MainTabRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is only the description used in the error when the id is missing or
    // has another view type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'titleTv'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", BGABadgeImageView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.itemIcon = null;
  }
}
