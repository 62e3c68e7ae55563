/*
 * Gives the two account payment states localized display text through toString, read from the
 * application context's string resources.
 */
package com.ctrip.minotro.common.model;

import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

public enum AccountPaidStatusEnum {
    Submitted, UnSubmitted;

    @Override
    public String toString() {
        // Any constant other than Submitted gets the unsubmitted text.
        if (ordinal() == Submitted.ordinal()) {
            return EbkAppGlobal.getContext().getString(R.string.account_paid_status_submitted);
        } else {
            return EbkAppGlobal.getContext().getString(R.string.account_paid_status_unSubmitted);
        }
    }
}
