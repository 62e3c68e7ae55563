/*
 * Connects the activity's rows to its click methods. The constructor looks up each required view
 * in the given source, keeps it in a field and attaches a DebouncingOnClickListener that calls the
 * matching PersonalCenterActivity method. unbind reverses this, clearing every listener and
 * reference so the views no longer reach the activity. Clicks work only after binding, and unbind
 * may run only once.
 */
package com.ctrip.minotro.aphone.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ebkMSK.app.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; unbind checks it to detect a second call.
     */
    private PersonalCenterActivity target;

    /**
     * Each view is kept so unbind can remove its listener later.
     */
    private View accountLayout;
    private View nameLayout;
    private View departmentLayout;
    private View mobilePhoneLayout;
    private View emailLayout;
    private View passwordLayout;
    private View telephoneLayout;
    private View genderLayout;
    private View exitAppView;

    @UiThread public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent; the description string names the target
        // method in that error.
        view = Utils.findRequiredView(source, R.id.personal_account_layout, "method 'onClickChangeAccount'");
        accountLayout = view;
        // The debouncing listener drops a second click arriving before the first is handled, so a
        // double tap does not open two edit screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_name_layout, "method 'onClickChangeName'");
        nameLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeName();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_department_layout, "method 'onClickChangeDepartment'");
        departmentLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeDepartment();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_mobilePhone_layout, "method 'onClickChangeMobilePhone'");
        mobilePhoneLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeMobilePhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_email_layout, "method 'onClickChangeEMail'");
        emailLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeEMail();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_password_layout, "method 'onClickChangePassword'");
        passwordLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_telephone_layout, "method 'onClickChangeTelephone'");
        telephoneLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeTelephone();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_gender_layout, "method 'onClickChangeGender'");
        genderLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.exitApp, "method 'onClickExitApp'");
        exitAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExitApp();
            }
        });
    }

    @CallSuper @Override public void unbind() {
        // A second unbind fails with a clear message instead of a NullPointerException on the
        // already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed before its view reference is dropped, because the anonymous
        // listeners capture the activity.
        accountLayout.setOnClickListener(null);
        accountLayout = null;
        nameLayout.setOnClickListener(null);
        nameLayout = null;
        departmentLayout.setOnClickListener(null);
        departmentLayout = null;
        mobilePhoneLayout.setOnClickListener(null);
        mobilePhoneLayout = null;
        emailLayout.setOnClickListener(null);
        emailLayout = null;
        passwordLayout.setOnClickListener(null);
        passwordLayout = null;
        telephoneLayout.setOnClickListener(null);
        telephoneLayout = null;
        genderLayout.setOnClickListener(null);
        genderLayout = null;
        exitAppView.setOnClickListener(null);
        exitAppView = null;
    }
}
