package com.android.common.dialog.app;

/**
 * 由宿主 Activity 实现：对话框显示、关闭时以对话框的 tag 通知
 */
public interface EbkIBaseDialogFragment {
    void showCallback(String fragmentTag);

    void dismissCallback(String fragmentTag);
}
