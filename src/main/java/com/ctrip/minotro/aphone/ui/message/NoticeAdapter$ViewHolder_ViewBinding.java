/*
 * Binds a notice row's time, title and content text views into the given NoticeAdapter.ViewHolder
 * fields when constructed, and sets them back to null on unbind.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ebkMSK.app.R;

public class NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NoticeAdapter.ViewHolder target;
  
    @UiThread
    public NoticeAdapter$ViewHolder_ViewBinding(NoticeAdapter.ViewHolder target, View source) {
        this.target = target;
    
        // Each view is looked up by id inside the row's root view, and the quoted field name is
        // used in the error message if the lookup fails.
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.noticeTime_tv, "field 'timeTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.noticeTitle_tv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.noticeContent_tv, "field 'contentTv'", TextView.class);
    }
  
    @CallSuper
    @Override
    public void unbind() {
        NoticeAdapter.ViewHolder target = this.target;
        // Unbind works only once: the target reference is cleared first, so a second call finds
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    
        target.timeTv = null;
        target.titleTv = null;
        target.contentTv = null;
    }
}
