/*
 * Keeps one shared instance, created on the first getInstance call, that opens the two translation
 * editors for i18n text views. One is a dialog for a text view and its key. The other is a reused
 * popup whose preview callback writes into the view that opened it. The class also tests whether a
 * string is a translation key and converts pixels to dp.
 */
package com.ctrip.ibu.localization.shark.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditPopView;
import com.ctrip.ibu.localization.shark.widget.I18nPopupWindow;
import com.ctrip.ibu.localization.shark.widget.II18nView;

/**
 * 编辑视图
 */
public class I18nViewUtil {
    /**
     * Replaced by a freshly built dialog on every showEditDialog call.
     */
    private SharkEditPopView editPopView;
    private static I18nViewUtil instance;

    private I18nViewUtil() {
    }

    public static I18nViewUtil getInstance() {
        if (instance == null) {
            instance = new I18nViewUtil();
        }
        return instance;
    }

    /**
     * Sizes the dialog to the screen width minus a 50dp margin. It returns early if the dialog is
     * already showing, and shows it only if the hosting Activity is not finishing; a non-Activity
     * context skips that check. Nothing is shown when the dialog has no Window. Any Exception is
     * logged under the sharkEdit tag and not rethrown.
     */
    public void showEditDialog(Context context, TextView textView, String originalKey) throws Throwable {
        try {
            editPopView = new SharkEditPopView(context);
            editPopView.setData(textView, originalKey);

            // Width is the screen width minus 50dp converted to pixels. At density 2.0 that subtracts
            // 100, so 1080 becomes 980.
            final int screenWidth = context.getResources().getDisplayMetrics().widthPixels - (int) (50f * context.getResources().getDisplayMetrics().density + 0.5f);
            final Window dialogWindow = editPopView.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

                if (editPopView.isShowing()) {
                    return;
                }

                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        editPopView.show();
                    }
                } else {
                    editPopView.show();
                }
            }
        } catch (Exception e) {
            Log.e("sharkEdit", "show translate dialog fail");
        }
    }

    //编辑弹窗
    private I18nPopupWindow popupWindow;

    /**
     * The popup is built once with the first view's context and then reused for later views. The
     * click listener is replaced on each call, so previews go to the latest view, and a preview
     * also closes the popup.
     */
    public void showPopupWindow(final II18nView view) {
        if (popupWindow == null) {
            popupWindow = new I18nPopupWindow(view.getI18nContext());
        }
        popupWindow.show2(view);
        popupWindow.setPopupWindowClick(new I18nPopupWindow.PopupWindowClick() {
            @Override
            public void onSubmit(final String newValue) {
            }

            @Override
            public void onPreview(String content) {
                view.setPreviewText(content);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * True only for non-empty strings that begin with "key.": "key.hotel.title" passes, while
     * "Hotel", "" and null do not.
     */
    public boolean isKey(String key) {
        return !TextUtils.isEmpty(key) && key.startsWith("key.");
    }

    /**
     * Rounds to the nearest dp: 301px at density 2.0 gives 150.5 + 0.5 = 151.0, truncated to 151.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
