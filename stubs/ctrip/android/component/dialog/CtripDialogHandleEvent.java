// Stand-in for the maker's dialog button handler (ctrip.android.component.dialog.CtripDialogHandleEvent).
package ctrip.android.component.dialog;

public interface CtripDialogHandleEvent {
    void callBack();
}
