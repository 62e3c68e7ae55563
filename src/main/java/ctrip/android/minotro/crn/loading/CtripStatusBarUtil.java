/*
 * A static-only helper with a private constructor, so it is never instantiated; it makes a
 * dialog's window draw under a transparent status bar.
 */
package ctrip.android.minotro.crn.loading;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框的状态栏处理
 */
public class CtripStatusBarUtil {

    private CtripStatusBarUtil() {
    }

    /**
     * 对话框窗口延伸到状态栏下方，状态栏透明
     */
    public static void setTranslucentStatusForDialog(Dialog dialog) {
        // Returns without doing anything for a null dialog or below API 21, where
        // setStatusBarColor is not available.
        if (dialog == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // The status bar colour is ignored while FLAG_TRANSLUCENT_STATUS is set.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for the colour to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // OR-ing keeps the flags already set; LAYOUT_FULLSCREEN lays content out under the status
        // bar, and LAYOUT_STABLE keeps the insets steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
