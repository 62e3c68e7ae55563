/*
 * Info dialog with one full-width button in place of the negative and positive pair.
 */
package com.android.common.dialog.app;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 单按钮提示对话框
 */
public class EbkSingleInfoDialogFragment extends EbkBaseDialogFragment {

    public static EbkSingleInfoDialogFragment getInstance(Bundle bundle) {
        EbkSingleInfoDialogFragment fragment = new EbkSingleInfoDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addButtons(LinearLayout card) {
        Context context = card.getContext();
        card.addView(divider(context, true));
        // Unlike the two-button row, no fallback text is used. Clicks go through onSingleClick,
        // which also runs containerSingleCallBack.
        TextView single = button(context, mSingleBtnTxt, 0xFF2681FF);
        single.setOnClickListener(this::onSingleClick);
        // 48dp tall, matching the two-button row.
        card.addView(single, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 48)));
    }
}
