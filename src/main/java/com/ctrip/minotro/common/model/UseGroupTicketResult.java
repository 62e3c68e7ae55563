package com.ctrip.minotro.common.model;

/**
 * Answer of the web API's group ticket use call: its result code and message (see ApiResult). No caller
 * reads more.
 */
public class UseGroupTicketResult extends ApiResult {
    private static final long serialVersionUID = 493378755716L;
}
