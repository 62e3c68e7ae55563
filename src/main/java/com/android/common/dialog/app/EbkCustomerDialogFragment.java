/*
 * Dialog whose entire body is customView, centered by the base class's root; no card, title or
 * buttons are built.
 */
package com.android.common.dialog.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 自定义 View 的对话框：customView 即整个对话框主体，居中显示
 */
public class EbkCustomerDialogFragment extends EbkBaseDialogFragment {

    /**
     * Must be assigned before the view is created. Null leaves only the transparent root, which
     * closes on a space tap when isSpaceable allows it.
     */
    public View customView;

    public static EbkCustomerDialogFragment getInstance(Bundle bundle) {
        EbkCustomerDialogFragment fragment = new EbkCustomerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateDialogView(LayoutInflater inflater, Context context) {
        return customView;
    }
}
