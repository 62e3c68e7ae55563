/*
 * One batch record in a booking-state settlement list: batch id, name, dates, department,
 * settlement values, paid status, quantity and currency. Most string getters replace a null field
 * with an empty string and store it, so reads return no null. Quantity defaults to "0" and the
 * settlement amount to a zero BigDecimal. Two getters format values for display: the paid status
 * text comes from Android string resources chosen by AccountPaidStatusEnum, and the quantity is
 * rewritten through NumberUtils.
 */
package com.ctrip.minotro.common.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.common.utils.NumberUtils;
import com.ebkMSK.app.R;

import java.math.BigDecimal;

public class BookingStateBatchs {



	private String BatchName;

	public String getBatchName() {
		if(BatchName==null)BatchName = "";
		return BatchName;
	}
	
	public String getSingleBatchName() {
		// Returns the same value as getBatchName, including the empty-string default.
		return getBatchName();
	}

	public void setBatchName(String batchName) {
		BatchName = batchName;
	}

	private String Department;

	private String DepartmentTag;

	public long BatchId;

	public long getBatchId() {
		return BatchId;
	}

	public void setBatchId(long batchId) {
		BatchId = batchId;
	}

	public String getDepartment() {
		if(Department==null)Department = "";
		return Department;
	}
	
	public String getDepartmentTag() {
		if(DepartmentTag==null)DepartmentTag = "";
		return DepartmentTag;
	}

	public void setDepartment(String department) {
		Department = department;
	}
	public void setDepartmentTag(String departmentTag) {
		DepartmentTag = departmentTag;
	}

	private String BatchStartDate;

	public String getBatchStartDate() {
		if(BatchStartDate==null)BatchStartDate = "";
		return BatchStartDate;
	}

	public void setBatchStartDate(String batchStartDate) {
		BatchStartDate = batchStartDate;
	}

	private String BatchEndDate;


	public String getBatchEndDate() {
		if(BatchEndDate==null)BatchEndDate = "";
		return BatchEndDate;
	}

	public void setBatchEndDate(String batchEndDate) {
		BatchEndDate = batchEndDate;
	}

	private String SettlementDatas;

	public String getSettlementDatas() {
		if(SettlementDatas==null)SettlementDatas = "";
		return SettlementDatas;
	}

	public void setSettlementDatas(String settlementDatas) {
		SettlementDatas = settlementDatas;
	}

	/**
	 * Drives getAccountPaidStatusDes: 0 selects the submitted text, and any other value selects
	 * the unsubmitted one.
	 */
	public int AccountPaidStatusEnum;

	public String AccountPaidStatus;

	public void setAccountPaidStatus(String _AccountPaidStatus){
		AccountPaidStatus=_AccountPaidStatus;
	}

	public String getAccountPaidStatus(){
		if(AccountPaidStatus==null)AccountPaidStatus = "";
		return AccountPaidStatus;
	}

	public String getAccountPaidStatusDes(@NonNull Context appContext) {
		// A null context returns an empty string before any resource lookup.
		if(appContext == null) {
			return "";
		}
		if(AccountPaidStatusEnum==0) {
			return appContext.getString(R.string.account_paid_status_submitted);
		}else {
			return appContext.getString(R.string.account_paid_status_unSubmitted);
		}
	}

	public String getSettlementAmountStr() {
		// A missing amount prints as "0.0", the toString of the zero default below.
		return getSettlementAmount().toString();
	}
	
	private BigDecimal SettlementAmount;

	public BigDecimal getSettlementAmount() {
		// The zero default is created on each call and is not stored in the field, unlike the
		// string getters.
		if(SettlementAmount==null)return new BigDecimal("0.0");
		return SettlementAmount;
	}

	public void setSettlementAmount(BigDecimal settlementAmount) {
		SettlementAmount = settlementAmount;
	}
	private String CompanyId;

	public String getCompanyId() {
		if(CompanyId==null)CompanyId = "";
		return CompanyId;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}
	private String ProviderConfirmAdjustRoomCount;
	public String getProviderConfirmAdjustRoomCount() {
		if(ProviderConfirmAdjustRoomCount==null)ProviderConfirmAdjustRoomCount = "";
		return ProviderConfirmAdjustRoomCount;
	}
	public void setProviderConfirmAdjustRoomCount(String providerConfirmAdjustRoomCount) {
		ProviderConfirmAdjustRoomCount = providerConfirmAdjustRoomCount;
	}

	private String Quantity;
	public String getQuantity() {
		// A null quantity becomes "0". When the value passes isFloatPointNumber it is rewritten by
		// redundanceZero and stored back, so reading can change the field.
		if(Quantity==null)Quantity = "0";
		if(NumberUtils.isFloatPointNumber(Quantity)){
			Quantity = NumberUtils.redundanceZero(Quantity);
		}
		return Quantity;
	}
	public void setQuantity(String quantity) {
		Quantity = quantity;
	}
	
	private String DefaultCurrency;
	
	public String getDefaultCurrency() {
		if(DefaultCurrency==null)DefaultCurrency = "";
		return DefaultCurrency;
	}

	public void setDefaultCurrency(String defaultCurrency) {
		DefaultCurrency = defaultCurrency;
	}
	public int PrepayCashStatus;
	public String PrepayCashStatusDesc;
}
