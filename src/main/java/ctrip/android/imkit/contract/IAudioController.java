package ctrip.android.imkit.contract;

/**
 * Owner of the voice messages playing in one chat list (their play states are kept per owner).
 */
public interface IAudioController {
}
