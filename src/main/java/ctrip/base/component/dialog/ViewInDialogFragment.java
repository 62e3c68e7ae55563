/*
 * Lets a view be bound to a base dialog fragment and refreshed on request.
 */
package ctrip.base.component.dialog;

public interface ViewInDialogFragment {
    void bindDialogFragment(CtripBaseDialogFragment dialog);

    void refreshView();
}
