/*
 * View model for login that adds whether a captcha is required.
 */
package com.ctrip.minotro.common.model.view;

public class LoginViewModel extends EbkViewModel {
    public boolean isNeedCaptcha;
}
