package com.ctrip.minotro.aphone.ui.home.model;

import com.android.common.utils.HashCodeHelper;
import com.android.common.utils.StringUtils;

/**
 * Two items are equal when their tabKey matches; no other field takes part in equals or hashCode.
 */
public class IndexTabItem {
  public String tabKey = "";
  //标题
  public String title;
  //副标题
  public String subtitle;
  //数字
  public int count;
  //图标
  public String iconUrl;
  //类型
  public CornerMarkType cornerMarkType;
  //选中状态
  public boolean selected;
  //跳转链接
  public String jumpUrl;

  /**
   * 返回合适的number Text
   */
  public String getCountText() {
    // Counts cap at "99+": 150 shows "99+", 99 shows "99", and zero or negative shows nothing.
    if (count > 99) {
      return "99+";
    }
    return count <= 0 ? "" : String.valueOf(count);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    IndexTabItem other = (IndexTabItem) obj;
    return StringUtils.changeNull(tabKey).equals(other.tabKey);
  }

  @Override
  public int hashCode() {
    return HashCodeHelper.getInstance().appendObj(tabKey).getHashCode();
  }
}
