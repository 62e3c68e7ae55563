package ctrip.android.map;

/**
 * Switches the map toolbar's "change" and "review" buttons on and off.
 */
public interface IToolbarBtnController {
    void enableChangeBtn();

    void disableChangeBtn();

    void enableReviewBtn();

    void disableReviewBtn();
}
