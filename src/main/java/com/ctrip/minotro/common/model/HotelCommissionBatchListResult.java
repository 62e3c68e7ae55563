/*
 * Wraps a list of Data entries under the Data key, though every convenience accessor reads only
 * the first entry through getFirstData. getFirstData returns a fresh empty Data, not stored
 * anywhere, when the list is empty or its first element is null, so the accessors never return
 * null but edits made through a fallback are lost. Paging state comes from the first entry's
 * PageIndex and PageCount. getData lazily stores an empty list so the lookup never meets a null
 * list.
 */
package com.ctrip.minotro.common.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HotelCommissionBatchListResult extends ApiResult {

	private static final long serialVersionUID = -8844519983861101816L;

    /**
     * Inner, not static, so each Data holds a reference to its enclosing result; new Data() inside
     * instance methods uses this as that enclosing instance.
     */
    public class Data {
        /**
         * Private fields are reached through the accessors, while PageIndex, PageCount and
         * DataCount are also public.
         */
        private long HotelID;
        public int PageIndex;
        public int PageCount;
        public int DataCount;
        private String token;
        private String TotalAmount;
        private String StrEndDate;
        private int ResponseStatus;
        private ArrayList<Integer> CommissiomBatchIDs;
        private List<HotelCommissionBatch> BookingCommisionBatchs;
        private String Currency;

        public long getHotelID() {
            return HotelID;
        }

        public void setHotelID(long connectiveID) {
            HotelID = connectiveID;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int currentPage) {
            PageIndex = currentPage;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int pageCount) {
            PageCount = pageCount;
        }

        public int getDataCount() {
            return DataCount;
        }

        public void setDataCount(int dataCount) {
            DataCount = dataCount;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTotalAmount() {
            // Stores "" so later calls and the result's getTotalAmount never return null.
            if (TotalAmount == null) {
                TotalAmount = "";
            }
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getStrEndDate() {
            return StrEndDate;
        }

        public void setStrEndDate(String strEndDate) {
            StrEndDate = strEndDate;
        }

        public int getResponseStatus() {
            return ResponseStatus;
        }

        public void setResponseStatus(int responseStatus) {
            ResponseStatus = responseStatus;
        }

        public ArrayList<Integer> getCommissiomBatchIDs() {
            // The empty list is stored, so ids added through the returned list stay in this Data.
            if (CommissiomBatchIDs == null) { CommissiomBatchIDs = new ArrayList<Integer>(); }

            return CommissiomBatchIDs;
        }

        public void setCommissiomBatchIDs(ArrayList<Integer> commissiomBatchIDs) {
            CommissiomBatchIDs = commissiomBatchIDs;
        }

        public List<HotelCommissionBatch> getBookingCommisionBatchs() {
            // Same store-on-first-read pattern, so added batches are kept.
            if (BookingCommisionBatchs == null) {
                BookingCommisionBatchs = new ArrayList<HotelCommissionBatch>();
            }
            return BookingCommisionBatchs;
        }

        public void setBookingCommisionBatchs(
                List<HotelCommissionBatch> bookingCommisionBatchs) {
            BookingCommisionBatchs = bookingCommisionBatchs;
        }

        public String getCurrency() {
            if (Currency == null) {
                Currency = "";
            }
            return Currency;
        }

        public void setCurrency(String currency) {
            Currency = currency;
        }
    }

    @Expose
    @SerializedName("Data")
    private List<HotelCommissionBatchListResult.Data> data;

    public List<HotelCommissionBatchListResult.Data> getData() {
        // Stores the empty list so getFirstData can test isEmpty without a null check.
        if (data == null) {
            data = new ArrayList<HotelCommissionBatchListResult.Data>();
        }

        return data;
    }

    /**
     * The fallback Data is built anew on each call; for example on an empty result,
     * getCommissiomBatchIDs().add(5) adds to a throwaway list and a second call returns a new
     * empty one.
     */
    public HotelCommissionBatchListResult.Data getFirstData() {
        List<Data> ds = getData();
        if (ds.isEmpty()) {
            return new HotelCommissionBatchListResult.Data();
        } else {
            Data d = ds.get(0);
            if (d == null) {
                return new HotelCommissionBatchListResult.Data();
            } else {
                return d;
            }
        }
    }

    public void setData(List<HotelCommissionBatchListResult.Data> data) {
        this.data = data;
    }

    public int getCurrPageIndex() {
        return getFirstData().getPageIndex();
    }

    public int getPageCount() {
        return getFirstData().getPageCount();
    }

    /**
     * Any index of 1 or less counts as the first page, so an empty result, whose fallback has
     * PageIndex 0, is treated as the first page.
     */
    public boolean isFirstPage() {
        int currPage = getCurrPageIndex();

        return (currPage <= 1);
    }

    /**
     * Loading is complete once PageCount is at most PageIndex; for example index 3 of 3 gives
     * true, index 2 of 3 false, and an empty result gives 0 <= 0, true, which stops paging.
     */
    public boolean isLoadCompleted() {
        return getFirstData().getPageCount() <= getFirstData().getPageIndex();
    }

    public String getCurrency() {
        return getFirstData().getCurrency();
    }

    public String getTotalAmount(Context context) {
        String result = getFirstData().getTotalAmount();

        return result;
    }

    public String getToken(Context context) {
        return getFirstData().getToken();
    }

    /**
     * Returns the first entry's list, or a temporary empty list when there is no first entry.
     */
    public ArrayList<Integer> getCommissiomBatchIDs() {
        return getFirstData().getCommissiomBatchIDs();
    }
}
