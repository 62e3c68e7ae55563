/*
 * Receives the single button's confirm along with the dialog's tag.
 */
package ctrip.base.component.dialog;

public interface CtripSingleDialogFragmentCallBack {

    void onSingleConfirm(String tag);
}
