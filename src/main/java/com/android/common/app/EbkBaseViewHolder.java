/*
 * Holds a list row's child views and stores itself as the row view's tag, so an adapter can find
 * it again when that view is reused.
 */
package com.android.common.app;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class EbkBaseViewHolder {
    private Unbinder unbinder;

    public EbkBaseViewHolder(@NonNull View view) {
        super();
        view.setTag(this);
        initViews(view);
    }

    protected void initViews(@NonNull View view) {
        // The unbinder check stops a second call from binding the fields again.
        if (view != null && unbinder == null) {
            unbinder = ButterKnife.bind(this, view);
        }
    }

}
