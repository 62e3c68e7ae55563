package ctrip.android.minotro.crn.loading;

import android.view.View;

/**
 * 由对话框的 targetFragment 或宿主 Activity 实现：为自定义对话框（按 tag）提供内容 View
 */
public interface CtripCustomerFragmentCallBack {

    View getCustomerView(String tag);
}
