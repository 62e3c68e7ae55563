/*
 * Two-button dialog whose content area is an input field. The base content text becomes the
 * field's hint. A positive click copies the typed text into editContent before the base notifies
 * anyone.
 */
package com.android.common.dialog.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 带输入框的对话框：内容文字作为输入提示；点确定时输入内容存入 editContent，再回调
 */
public class EbkEditDialogFragment extends EbkBaseDialogFragment {

    /** 点确定时输入框中的文字 */
    public String editContent;
    /**
     * Created in onCreateContentView; null until the view exists.
     */
    private EditText editText;

    public static EbkEditDialogFragment getInstance(Bundle bundle) {
        EbkEditDialogFragment fragment = new EbkEditDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, Context context) {
        editText = new EditText(context);
        editText.setHint(mContentTxt);
        // Text assigned to editContent before the view is created prefills the field.
        if (editContent != null) editText.setText(editContent);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int m = dp(context, 20);
        lp.setMargins(m, dp(context, 12), m, m);
        editText.setLayoutParams(lp);
        return editText;
    }

    @Override
    protected void onPositiveClick(View v) {
        // Set before calling super, so every positive callback and receiver can read the new text;
        // it is null when the field was never created. Negative clicks leave editContent
        // unchanged.
        editContent = editText != null && editText.getText() != null ? editText.getText().toString() : null;
        super.onPositiveClick(v);
    }
}
