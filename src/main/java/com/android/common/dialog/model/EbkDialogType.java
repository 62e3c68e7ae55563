package com.android.common.dialog.model;

/**
 * 对话框类型
 */
public enum EbkDialogType {
    /** 单按钮提示 */
    SINGLE,
    /** 确定/取消两个按钮 */
    EXCUTE,
    /** 两个按钮，内容区为自定义 View */
    EXCUTE_CUSTOMER_CONTENT,
    /** 整个对话框为自定义 View */
    CUSTOMER,
    /** 加载进度 */
    PROGRESS,
    /** 带输入框，确定/取消两个按钮 */
    EDIT
}
