package ctrip.android.minotro.crn.loading;

/**
 * 由对话框的 targetFragment 或宿主 Activity 实现：点击对话框外空白处、对话框被取消时以对话框 tag 回调
 */
public interface CtripSpaceAndCancelCallBack {

    void onSpaceClick(String tag);

    void onCanceled(String tag);
}
