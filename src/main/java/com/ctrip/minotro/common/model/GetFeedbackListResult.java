package com.ctrip.minotro.common.model;

/**
 * Answer of the web API's feedback list call: its result code and message (see ApiResult). No caller
 * reads more.
 */
public class GetFeedbackListResult extends ApiResult {
    private static final long serialVersionUID = 4228087653935L;
}
