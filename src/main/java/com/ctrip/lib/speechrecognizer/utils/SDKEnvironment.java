package com.ctrip.lib.speechrecognizer.utils;

/**
 * The recognition service environment: test (FAT), acceptance (UAT) or production (PRO).
 */
public enum SDKEnvironment {
    FAT,
    UAT,
    PRO
}
