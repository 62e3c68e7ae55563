/*
 * Serializable sub-account record whose identity is its subAccountId alone: equals and hashCode
 * both ignore the key, type, status, balance and sub-account type, so two instances with the same
 * id count as the same entry in hash-based collections.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.android.common.utils.HashCodeHelper;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubAccountDto implements Serializable {
    public long subAccountId;
    public String accountKey;
    public AccountTypeDtoEnum accountType;
    public AccountStatusDtoEnum accountStatus;
    public BigDecimal accountBalance;
    public SubAccountTypeDtoEnum subAccountType;


    /**
     * Returns false for null; for an object of another class it falls back to Object identity,
     * which also yields false here; two objects of this class are equal when their ids match.
     */
    @Override
    public boolean equals(final Object o)
    {
        if (o == null) {
            return false;
        }

        try {
            if (getClass() != o.getClass()) {
                return super.equals(o);
            }
            SubAccountDto imgTypeVO = (SubAccountDto)o;

            return subAccountId == imgTypeVO.subAccountId;
        } catch (ClassCastException e) {
            return super.equals(o);
        }
    }

    /**
     * Hashes only subAccountId, matching equals, so equal objects give equal hashes.
     */
    @Override
    public int hashCode()
    {
        return HashCodeHelper.getInstance()
                .appendLong(subAccountId)
                .hashCode();
    }
}
