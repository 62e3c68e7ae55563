// Stand-in for the maker's single-button callback (ctrip.android.component.dialog.CtripSingleDialogFragmentCallBack).
package ctrip.android.component.dialog;

public interface CtripSingleDialogFragmentCallBack {
    void onSingleBtnClick(String clickString);
}
