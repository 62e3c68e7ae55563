package com.Hotel.MinoTro.sender.model;

import com.google.gson.annotations.Expose;

/**
 * A response whose payload comes in one "data" member, typed by the caller (e.g.
 * {@code EbkBaseResponseData<List<DailyPrice>>}). Status handling is that of EbkBaseResponse.
 *
 * @param <T> type of the payload
 */
public class EbkBaseResponseData<T> extends EbkBaseResponse {
    private static final long serialVersionUID = 3027715339624180312L;

    @Expose
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public EbkBaseResponseData<T> clone() {
        // The payload is shared with the copy; only the status objects are deep-copied.
        return (EbkBaseResponseData<T>) super.clone();
    }
}
