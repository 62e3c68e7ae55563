/*
 * Shows short toasts through the application context, so callers need no Activity. The
 * layout-resource overload delegates to the plain one.
 */
package ctrip.android.imkit.dependent;

import android.widget.Toast;

import androidx.annotation.LayoutRes;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * <br> 描述：常用公共工具类
 */
public class ChatCommonUtil {

    public static void showToast(String toast) {
        Toast.makeText(BaseContextUtil.getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String toast, @LayoutRes int layoutRes) {
        showToast(toast);
    }
}
