/*
 * A holder for one dialog's callbacks and custom content view. Its fields match the public fields
 * of CtripBaseDialogFragmentV2 and CtripCustomerDialogFragmentV2, so their values can be copied
 * across one by one.
 */
package ctrip.base.component.dialog;

import android.view.View;

import ctrip.android.component.dialog.CtripDialogHandleEvent;

/**
 * 对话框回调的容器，由 CtripDialogManager.showWithCallBack 逐项交给对话框
 */
public class CtripDialogCallBackContainer {
    /** 按钮点击、对话框关闭之前 */
    public CtripDialogHandleEvent preDismissAction;
    /** 确定 */
    public CtripDialogHandleEvent confirmAction;
    /** 取消 */
    public CtripDialogHandleEvent cancelAction;
    /** 点击空白处 */
    public CtripDialogHandleEvent extraAction;
    public CtripDialogHandleEvent positiveCallBack;
    public CtripDialogHandleEvent negativeCallBack;
    /** 单按钮确认 */
    public CtripSingleDialogFragmentCallBack singleCallBack;
    /** 自定义对话框的内容 View */
    public View customAction;
}
