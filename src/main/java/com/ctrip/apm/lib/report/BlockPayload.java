package com.ctrip.apm.lib.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The upload body of one block: the block's JSON, gzipped and Base64-encoded.
 */
public class BlockPayload {
    @Expose
    @SerializedName("payload")
    public String payload;

    public BlockPayload(String payload) {
        this.payload = payload;
    }
}
