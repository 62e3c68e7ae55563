/*
 * Holds a set of dialog callbacks and a custom view under the same names as the
 * EbkBaseDialogFragment fields they are handed to, so they can be collected before a fragment
 * exists.
 */
package com.android.common.dialog.app;

import android.view.View;

/**
 * 对话框回调的容器，显示时逐项交给对话框 Fragment
 */
public class EbkDialogCallBackContainer {
    public EbkDialogHandleEvent positiveClickCallBack;
    public EbkDialogHandleEvent negativeClickCallBack;
    public EbkDialogHandleEvent singleClickCallBack;
    public EbkDialogHandleEvent onCancelCallBack;
    public EbkDialogHandleEvent dismissCallBack;
    public EbkDialogHandleEvent onStopCallBack;
    /** 单按钮对话框点击时，在 singleClickCallBack 之后回调 */
    public EbkDialogHandleEvent containerSingleCallBack;
    /** CUSTOMER 时为整个对话框，EXCUTE_CUSTOMER_CONTENT 时为内容区 */
    public View customView;
}
