/*
 * Connects PersonalCenterEditPasswordActivity's three password fields to their views and sends
 * taps on submit_btn to onClickSubmit. When no root view is given, it looks up the views in the
 * window's decor view. unbind clears the fields, removes the click listener and rejects a second
 * call. Until unbind runs, the listener keeps the target activity reachable through the button.
 */
package com.ctrip.minotro.aphone.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.common.widget.ClearAppCompatEditText;
import com.ebkMSK.app.R;

public class PersonalCenterEditPasswordActivity_ViewBinding implements Unbinder {
    private PersonalCenterEditPasswordActivity target;

    /**
     * Kept so unbind can remove the click listener that was set on this view.
     */
    private View submitButton;

    @UiThread
    public PersonalCenterEditPasswordActivity_ViewBinding(PersonalCenterEditPasswordActivity target) {
        // Uses the activity window's decor view as the root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCenterEditPasswordActivity_ViewBinding(PersonalCenterEditPasswordActivity target, View source) {
        this.target = target;

        target.mChangePasswordOldEdit = Utils.findRequiredViewAsType(source, R.id.change_password_old_edit, "field 'mChangePasswordOldEdit'", ClearAppCompatEditText.class);
        target.mChangePasswordNewEdit = Utils.findRequiredViewAsType(source, R.id.change_password_new_edit, "field 'mChangePasswordNewEdit'", ClearAppCompatEditText.class);
        target.mChangePasswordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.change_password_confirm_edit, "field 'mChangePasswordConfirmEdit'", ClearAppCompatEditText.class);
        View view;
        // The method-name text only describes the failure if submit_btn is missing; the view
        // itself is not cast.
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClickSubmit'");
        submitButton = view;
        // DebouncingOnClickListener drops a click that follows too quickly after the last one, so
        // a double tap does not start two submit requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalCenterEditPasswordActivity target = this.target;
        // The first unbind sets target to null, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChangePasswordOldEdit = null;
        target.mChangePasswordNewEdit = null;
        target.mChangePasswordConfirmEdit = null;

        // Removing the listener drops the button's reference to the activity captured by the
        // anonymous listener.
        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}
