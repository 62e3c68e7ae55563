package com.ctrip.minotro.common.model;

/**
 * Answer of the web API's feedback detail call: its result code and message (see ApiResult). No caller
 * reads more.
 */
public class GetFeedbackDetailResult extends ApiResult {
    private static final long serialVersionUID = 9873383502845L;
}
