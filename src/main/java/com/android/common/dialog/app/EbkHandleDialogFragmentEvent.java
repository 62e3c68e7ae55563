package com.android.common.dialog.app;

/**
 * 由对话框的 targetFragment 或宿主 Activity 实现，接收两个按钮的点击；参数为对话框的 tag
 */
public interface EbkHandleDialogFragmentEvent {
    void onPositiveBtnClick(String tag);

    void onNegativeBtnClick(String tag);
}
