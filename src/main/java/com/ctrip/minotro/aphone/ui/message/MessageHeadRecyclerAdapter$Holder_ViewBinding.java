/*
 * Binds the icon and title views of a MessageHeadRecyclerAdapter.Holder to its item view and
 * releases them on unbind. Both lookups are required and throw if an id is absent from the item
 * layout; a second unbind throws IllegalStateException because target is cleared first.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctrip.ebk.ui.EbkRoundImageView;
import com.ebkMSK.app.R;

public class MessageHeadRecyclerAdapter$Holder_ViewBinding implements Unbinder {
  private MessageHeadRecyclerAdapter.Holder target;

  @UiThread
  public MessageHeadRecyclerAdapter$Holder_ViewBinding(MessageHeadRecyclerAdapter.Holder target,
      View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconSrc_img, "field 'iconImageView'", EbkRoundImageView.class);
    // The title id is taken from another module's R class.
    target.titleTv = Utils.findRequiredViewAsType(source, ctrip.android.view.scan.R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageHeadRecyclerAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTv = null;
  }
}
