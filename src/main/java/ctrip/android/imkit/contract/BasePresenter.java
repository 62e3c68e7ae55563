package ctrip.android.imkit.contract;

/**
 * A chat page's presenter (the page's logic, kept apart from its views).
 */
public interface BasePresenter {
}
