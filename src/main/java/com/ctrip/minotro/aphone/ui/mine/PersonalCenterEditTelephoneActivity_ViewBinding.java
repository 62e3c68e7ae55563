/*
 * Connects the editor activity's three EditText fields to the views in its layout and later
 * disconnects them. The one-argument constructor searches the window's decor view, and the
 * two-argument constructor assigns each field by resource id. unbind nulls the fields and works
 * once per binding.
 */
package com.ctrip.minotro.aphone.ui.mine;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ebkMSK.app.R;

public class PersonalCenterEditTelephoneActivity_ViewBinding implements Unbinder {
    private PersonalCenterEditTelephoneActivity target;

    @UiThread
    public PersonalCenterEditTelephoneActivity_ViewBinding(PersonalCenterEditTelephoneActivity target) {
        // Uses the whole window as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCenterEditTelephoneActivity_ViewBinding(final PersonalCenterEditTelephoneActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to EditText. The quoted field name appears
        // in the error thrown when the view is missing.
        target.mChangeTelephoneAreaCodeEdit = Utils.findRequiredViewAsType(source, R.id.change_telephone_areaCode, "field 'mChangeTelephoneAreaCodeEdit'", EditText.class);
        target.mChangeTelephoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.change_telephone_number, "field 'mChangeTelephoneNumberEdit'", EditText.class);
        target.mChangeTelephoneExtEdit = Utils.findRequiredViewAsType(source, R.id.change_telephone_ext, "field 'mChangeTelephoneExtEdit'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalCenterEditTelephoneActivity target = this.target;
        // A second unbind call fails here because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChangeTelephoneAreaCodeEdit = null;
        target.mChangeTelephoneNumberEdit = null;
        target.mChangeTelephoneExtEdit = null;
    }
}
