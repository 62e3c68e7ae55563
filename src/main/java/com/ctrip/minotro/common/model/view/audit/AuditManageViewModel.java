/*
 * Holds the audit screen's tab state and formats the total record count for display, capping it at
 * "99+".
 */
package com.ctrip.minotro.common.model.view.audit;

import com.ctrip.minotro.common.model.view.EbkViewModel;

public class AuditManageViewModel extends EbkViewModel {
    private static final long serialVersionUID = 5894763111101720235L;

    public final int TAB_COUNT = 3;
    public int currTabIndex;
    public long totalRecords;
    public boolean isShowPreAudited;

    public String getTotalRecordsStr() {
        // For example, 0 or less gives "", 42 gives "42" and 150 gives "99+".
        if (totalRecords <= 0) {
            return "";
        } else if (totalRecords > 99) {
            return "99+";
        } else {
            return String.valueOf(totalRecords);
        }
    }

    public int getPaddingDp4TotalRecords() {
        // Uses the larger padding, 23 against 18, only when the text would be "99+".
        return totalRecords > 99 ? 23 : 18;
    }
}
