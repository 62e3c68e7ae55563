/*
 * Holds one home tab's display data, including its corner badge settings, and offers two helpers
 * that turn a count into a label capped at "99+". Identity rests only on tabKey: equals and
 * hashCode both pass the key through StringUtils.changeNull. Items with equal keys therefore match
 * in sets and maps, whatever their titles, counts, badges or selection state.
 */
package com.ctrip.minotro.aphone.ui.home.model;

import com.android.common.utils.HashCodeHelper;
import com.android.common.utils.StringUtils;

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

  //角标类型：为null时不显示角标
  public CornerMarkType badgeType;
  //角标数字（NUMBER）
  public int badgeCount;
  //角标文字（TEXT）
  public String badgeText;
  //数字为0时隐藏角标
  public boolean hideWhenZero;

  /**
   * 返回合适的number Text
   */
  public String getCountText() {
    // Example: count 150 gives "99+", 7 gives "7", and 0 or -3 give an empty string so nothing is
    // shown.
    if (count > 99) {
      return "99+";
    }
    return count <= 0 ? "" : String.valueOf(count);
  }

  /**
   * 角标数字的显示文字：超过99显示"99+"，0及以下为空
   */
  public String getBadgeCountText() {
    if (badgeCount > 99) {
      return "99+";
    }
    return badgeCount <= 0 ? "" : String.valueOf(badgeCount);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // Uses an exact class comparison, so a subclass instance never equals a plain IndexTabItem
    // even with the same tabKey.
    if (getClass() != obj.getClass()) {
      return false;
    }
    IndexTabItem other = (IndexTabItem) obj;
    return StringUtils.changeNull(tabKey).equals(StringUtils.changeNull(other.tabKey));
  }

  @Override
  public int hashCode() {
    return HashCodeHelper.getInstance().appendObj(StringUtils.changeNull(tabKey)).getHashCode();
  }
}
