/*
 * Builds the upload body for a block report in nested layers: the block is turned into JSON,
 * encoded as UTF-8, gzip-compressed, turned into a string by EncodeUtils, and wrapped in a
 * BlockPayload. That wrapper is then serialized again to UTF-8 JSON bytes, ready to send with
 * CONTENT_TYPE to one of the two endpoint constants.
 */
package com.ctrip.apm.lib.core.block;

import com.ctrip.apm.lib.report.BlockPayload;
import com.ctrip.apm.lib.util.EncodeUtils;
import com.ctrip.apm.lib.util.GZipUtil;
import com.ctrip.apm.lib.util.GsonUtil;

import java.nio.charset.StandardCharsets;

public class BlockConverter {
    public static final String PRODUCTION_URL = "https://m.apm.example/restapi/soa2/11600/collectAnrMsg";
    public static final String QA_URL = "http://gateway.qa.apm.example/restapi/soa2/11600/collectAnrMsg";

    public static final String CONTENT_TYPE = "application/json;charset=utf-8";

    public static byte[] toPayloadBytes(BlockWithBaseInfo blockFile) {
        return GsonUtil.getGson().toJson(
                new BlockPayload(
                        EncodeUtils.encodeToString(
                                GZipUtil.compress(
                                        GsonUtil.getGson().toJson(blockFile).getBytes(StandardCharsets.UTF_8)
                                )
                        )
                )
        ).getBytes(StandardCharsets.UTF_8);
    }
}
