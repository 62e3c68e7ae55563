package ctrip.base.component.dialog;

/**
 * Confirm and cancel callbacks keyed by tag.
 */
public interface CtripSpaceAndCancelCallBack {

    void onSpaceConfirm(String tag);
    void onSpaceCancel(String tag);
}
