package ctrip.android.login;

/**
 * Told once when the automatic login at start-up ends, with whether it succeeded.
 */
public interface AutoLoginChangeListener {
    void autoLoginFinish(boolean isSuccess);
}
