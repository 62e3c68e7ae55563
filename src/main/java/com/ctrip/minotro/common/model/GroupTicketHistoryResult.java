package com.ctrip.minotro.common.model;

/**
 * Answer of the web API's group ticket history call: its result code and message (see ApiResult). No caller
 * reads more.
 */
public class GroupTicketHistoryResult extends ApiResult {
    private static final long serialVersionUID = 6881618808134L;
}
