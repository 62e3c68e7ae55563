/*
 * Holds a search key and an optional search type as a serializable order search entry. Equality
 * and hashing use only the key, compared without regard to case, so the type does not tell two
 * entries apart.
 */
package com.ctrip.minotro.common.model;

import com.android.common.utils.HashCodeHelper;
import com.android.common.utils.StringUtils;

import java.io.Serializable;

public class OrderSearchItem implements Serializable {
    public String searchKey;
    public String searchType;

    public OrderSearchItem() {
        // Both shorter constructors chain to the full one, leaving the missing values null.
        this(null);
    }

    public OrderSearchItem(String searchKey) {
        this(searchKey, null);
    }

    public OrderSearchItem(String searchKey, String searchType) {
        this.searchKey = searchKey;
        this.searchType = searchType;
    }

    public String getSearchKey() {
        // Replaces a null key with an empty string and keeps it, so the getter changes the field.
        if (this.searchKey == null) {
            this.searchKey = "";
        }
        return this.searchKey;
    }

    public String getSearchType() {
        if (this.searchType == null) {
            this.searchType = "";
        }
        return this.searchType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (getClass() != o.getClass()) {
            return false;
        } else {
            try {
                // Compares only the keys. An entry with a null key reads as "" through the getter,
                // so it equals another entry whose key is "".
                return StringUtils.equalsStr(this.getSearchKey(), ((OrderSearchItem) o).getSearchKey(), true);
            } catch (Exception ex) {
                return super.equals(o);
            }
        }
    }

    @Override
    public int hashCode() {
        try {
            // Upper-casing the key makes "abc" and "ABC" produce the same hash, which keeps
            // hashCode in line with the case-insensitive equals.
            return HashCodeHelper.getInstance().appendObj(getSearchKey().toUpperCase()).hashCode();
        } catch (Exception ex) {
            return super.hashCode();
        }
    }
}
