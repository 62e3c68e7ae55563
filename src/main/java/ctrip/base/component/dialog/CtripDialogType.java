package ctrip.base.component.dialog;

/**
 * 对话框类型
 */
public enum CtripDialogType {
    /** 单按钮提示 */
    SINGLE,
    /** 确定/取消 */
    EXCUTE,
    /** 自定义 View */
    CUSTOMER,
    /** 加载中，屏蔽点击 */
    PROGRESS,
    /** 加载中，不屏蔽点击 */
    CLICKABLE_PROGRESS
}
