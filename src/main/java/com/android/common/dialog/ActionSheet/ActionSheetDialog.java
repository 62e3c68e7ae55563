/*
 * Shows a list of text choices in an AlertDialog with a title and a cancel button. Choosing one
 * closes the dialog and reports its position and text to the OnClickItem listener, if one is set.
 */
package com.android.common.dialog.ActionSheet;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字列表选择框：标题 + 选项列表 + 取消；点选项后关闭并回调 OnClickItem
 */
public class ActionSheetDialog {

    /**
     * 选项点击
     */
    public interface OnClickItem {
        void onClickItem(int position, String item);
    }

    private final Context context;
    private final String title;
    private final List<String> items;
    private OnClickItem onClickItem;

    public ActionSheetDialog(Context context, String title, List<String> items) {
        this.context = context;
        this.title = title;
        // Copies the list, so later changes to the caller's list do not shift the positions
        // reported to the listener; null gives an empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public void show() {
        // Without a context no dialog can be built, so show does nothing.
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    // Position is checked against the copied list before lookup. The listener is
                    // read at click time, so setting it after show still works.
                    if (onClickItem != null && which >= 0 && which < items.size()) {
                        onClickItem.onClickItem(which, items.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
