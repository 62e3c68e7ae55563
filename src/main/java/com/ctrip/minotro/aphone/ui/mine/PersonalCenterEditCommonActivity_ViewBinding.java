/*
 * Connects PersonalCenterEditCommonActivity's edit box and hint text to the views with ids
 * comm_edit and hint_tv. It looks them up in a given root view, or in the window's decor view when
 * none is given. unbind clears both fields and throws if it is called a second time.
 */
package com.ctrip.minotro.aphone.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ebkMSK.app.R;

public class PersonalCenterEditCommonActivity_ViewBinding implements Unbinder {
    private PersonalCenterEditCommonActivity target;

    @UiThread
    public PersonalCenterEditCommonActivity_ViewBinding(PersonalCenterEditCommonActivity target) {
        // Uses the whole window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCenterEditCommonActivity_ViewBinding(PersonalCenterEditCommonActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not of the expected
        // type. The field-name text is used to describe such a failure.
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.comm_edit, "field 'mEdit'", EditText.class);
        target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalCenterEditCommonActivity target = this.target;
        // target is set to null on the first unbind, so a second unbind throws here instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdit = null;
        target.mHintTv = null;
    }
}
