package com.ctrip.minotro.common.model;

/**
 * Answer of the web API's group ticket search call: its result code and message (see ApiResult). No caller
 * reads more.
 */
public class SearchGroupTicketResult extends ApiResult {
    private static final long serialVersionUID = 16033007513130L;
}
