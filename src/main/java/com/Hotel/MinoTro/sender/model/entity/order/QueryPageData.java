/*
 * Holds paging options for an order query: a page index, a page size that defaults to 20, and a
 * sort field that defaults to FormDate.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import java.io.Serializable;

@SuppressWarnings("unused")
public class QueryPageData implements Serializable {
    public int pageIndex;
    public int pageSize = 20;
    public QueryOrderByField orderBy = QueryOrderByField.FormDate;
    public String isSplitPage;
    public Long flagId;
    public String flagDate;
}
