/*
 * Callback with no arguments for a single dialog event, such as a click or dismissal.
 */
package com.android.common.dialog.app;

/**
 * 对话框事件回调
 */
public interface EbkDialogHandleEvent {
    void callBack();
}
