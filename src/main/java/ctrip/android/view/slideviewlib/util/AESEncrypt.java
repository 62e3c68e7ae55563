/*
 * The encryption contract that the slider-verification code is handed from outside.
 */
package ctrip.android.view.slideviewlib.util;

/**
 * 滑块验证数据的加解密，由接入方通过 SlideUtil.setAesUtil 提供实现
 */
public interface AESEncrypt {

    String encrypt(String data);

    String decrypt(String data);
}
