package com.ctrip.ibu.localization.network;

/**
 * Outcome reported by the translation server for a request.
 */
public enum ResultType {
    Success,
    Failure
}
