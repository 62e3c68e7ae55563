/*
 * Builds its view in code in the constructor: a vertical, centred LinearLayout with an
 * indeterminate ProgressBar above a TextView that stays hidden until setMessage gets non-empty
 * text. createProgressDialog only constructs the dialog and sets the message; showing and
 * dismissing it are left to the caller.
 */
package com.ctrip.minotro.aphone.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog: a spinning progress indicator with an optional message below it, shown while
 * the app loads or checks something.
 */
public class MyProgressDialog extends Dialog {

    private final TextView messageView;

    public MyProgressDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 20dp in pixels for the current density, e.g. 60 at density 3.
        int padding = dp(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        content.addView(progressBar);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, dp(context, 10), 0, 0);
        messageView.setVisibility(View.GONE);
        content.addView(messageView);

        setContentView(content);
    }

    /** A waiting dialog for the activity, with the message shown when it is not empty. */
    public static MyProgressDialog createProgressDialog(Activity activity, String message) {
        MyProgressDialog dialog = new MyProgressDialog(activity);
        dialog.setMessage(message);
        return dialog;
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // Null or empty text hides the view, so the dialog shrinks to the spinner alone.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    static int dp(Context context, int dp) {
        // applyDimension returns a float and the cast truncates; e.g. 10dp is 15 at density 1.5
        // and 13 at density 1.33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
