// Stand-in for the maker's settings-row model (ctrip.android.basebusiness.sotp.models.BasicItemSettingModel).
package ctrip.android.basebusiness.sotp.models;

import java.io.Serializable;

public class BasicItemSettingModel implements Serializable {
    public String itemName = "";
    public String itemValue = "";
}
