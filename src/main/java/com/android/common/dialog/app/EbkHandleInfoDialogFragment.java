/*
 * Two-button dialog that can swap the content text for customContentView. The base places that
 * view between the title and the buttons after detaching it from any earlier parent.
 */
package com.android.common.dialog.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 确定/取消两个按钮的对话框；customContentView 不为空时替代内容文字（EXCUTE_CUSTOMER_CONTENT）
 */
public class EbkHandleInfoDialogFragment extends EbkBaseDialogFragment {

    public View customContentView;

    public static EbkHandleInfoDialogFragment getInstance(Bundle bundle) {
        EbkHandleInfoDialogFragment fragment = new EbkHandleInfoDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, Context context) {
        // A null customContentView falls back to the base content text.
        return customContentView != null ? customContentView : super.onCreateContentView(inflater, context);
    }
}
