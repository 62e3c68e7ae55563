package com.ctrip.apm.lib.report;

import com.ctrip.apm.lib.core.block.BlockWithBaseInfo;

/**
 * Receives a stored block (UI freeze) for upload; returns true when it was delivered, so the
 * stored file can be deleted.
 */
public interface OnBlockCallback {
    boolean onBlock(BlockWithBaseInfo info);
}
