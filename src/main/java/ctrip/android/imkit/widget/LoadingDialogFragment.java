/*
 * Plain Dialog whose only content is a progress spinner, set up entirely in the constructor.
 */
package ctrip.android.imkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A loading spinner over a chat page.
 */
public class LoadingDialogFragment extends Dialog {

    public LoadingDialogFragment(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // The window can be null. Making its background transparent leaves only the spinner
        // visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
