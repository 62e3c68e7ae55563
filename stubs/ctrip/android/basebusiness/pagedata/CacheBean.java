// Stand-in for the maker's page view-data base (ctrip.android.basebusiness.pagedata.CacheBean): a page's data object.
package ctrip.android.basebusiness.pagedata;

import java.io.Serializable;

public class CacheBean implements Serializable {
}
