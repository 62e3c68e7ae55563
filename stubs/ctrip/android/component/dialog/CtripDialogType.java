// Stand-in for the maker's dialog kinds (ctrip.android.component.dialog.CtripDialogType).
package ctrip.android.component.dialog;

public enum CtripDialogType { SINGLE, EXCUTE, CUSTOMER, PROGRESS, CLICKABLE_PROGRESS }
