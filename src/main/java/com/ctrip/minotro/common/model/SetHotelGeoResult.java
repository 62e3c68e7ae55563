package com.ctrip.minotro.common.model;

/**
 * Answer of the web API's hotel location update call: its result code and message (see ApiResult). No caller
 * reads more.
 */
public class SetHotelGeoResult extends ApiResult {
    private static final long serialVersionUID = 25975546431368L;
}
