/*
 * Loading dialog that replaces the whole card with a dark rounded box. The box holds a spinner
 * and, when the content text is non-empty, a message below it. With no buttons it closes only
 * through dismissal, the back key if isBackable, or a space tap if isSpaceable.
 */
package com.android.common.dialog.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载进度对话框：转圈 + 可选的提示文字，无按钮
 */
public class EbkProcessDialogFragment extends EbkBaseDialogFragment {

    public static EbkProcessDialogFragment getInstance(Bundle bundle) {
        EbkProcessDialogFragment fragment = new EbkProcessDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateDialogView(LayoutInflater inflater, Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int p = dp(context, 16);
        box.setPadding(p, p, p, p);
        GradientDrawable bg = new GradientDrawable();
        // Black at 0xCC alpha, so the screen behind shows slightly through the box.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(mContentTxt)) {
            TextView message = new TextView(context);
            message.setText(mContentTxt);
            message.setTextColor(Color.WHITE);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            message.setPadding(0, dp(context, 8), 0, 0);
            box.addView(message);
        }
        // Wrap-content params keep the box at its own size; the base adds side margins only for
        // MATCH_PARENT width.
        box.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return box;
    }
}
