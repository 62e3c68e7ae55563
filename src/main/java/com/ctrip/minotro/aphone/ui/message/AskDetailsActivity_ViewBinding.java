/*
 * Binds the reply input, tip text and clear icon of AskDetailsActivity by id, using the window's
 * decor view as root when none is given; a missing view makes the required lookup throw.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ebkMSK.app.R;

public class AskDetailsActivity_ViewBinding
        implements Unbinder {

    private AskDetailsActivity activity;

    @UiThread
    public AskDetailsActivity_ViewBinding(AskDetailsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AskDetailsActivity_ViewBinding(AskDetailsActivity activity, View view) {
        this.activity = activity;

        activity.mReplyEdit = Utils.findRequiredViewAsType(view, R.id.reply_edit, "field 'mReplyEdit'", EditText.class);
        activity.mReplyTipTv = Utils.findRequiredViewAsType(view, R.id.reply_tip, "field 'mReplyTipTv'", TextView.class);
        activity.mClearImg = Utils.findRequiredView(view, R.id.clear_img, "field 'mClearImg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the activity reference before the fields, so a second unbind finds null and
        // throws instead of running twice.
        AskDetailsActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.mReplyEdit = null;
        target.mReplyTipTv = null;
        target.mClearImg = null;
    }
}
