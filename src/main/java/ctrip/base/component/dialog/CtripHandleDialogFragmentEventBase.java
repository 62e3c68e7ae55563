/*
 * Callback for two-button dialogs; each call receives the dialog's tag.
 */
package ctrip.base.component.dialog;

public interface CtripHandleDialogFragmentEventBase {

	public void onConfirm(String mDialogLabel);
	public void onCancel(String mDialogLabel);
}
