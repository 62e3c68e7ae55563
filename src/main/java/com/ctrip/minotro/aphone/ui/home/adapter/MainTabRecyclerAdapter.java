/*
 * Binds IndexTabItem entries into home-page tab cells, each with a title, a remote icon and an
 * optional badge. The two inherited bind overloads cast the holder to this class's ViewHolder and
 * pass it to the typed overload. That overload resets blank items and otherwise picks a badge
 * style and margin from the item's badge fields. applyBadgeMargin sets the horizontal margin from
 * the badge's character count.
 */
package com.ctrip.minotro.aphone.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.common.app.EbkBaseRecyclerViewHolder;
import com.android.common.app.EbkRecyclerAdapter;
import com.android.common.imageloader.PhotoGalleryFactory;
import com.android.common.utils.StringUtils;
import com.android.common.widget.bingoogolapple.badgeview.BGABadgeImageView;
import com.ctrip.minotro.aphone.ui.home.model.IndexTabItem;
import com.ebkMSK.app.R;

public class MainTabRecyclerAdapter extends EbkRecyclerAdapter {

  public static final int ITEM_COUNT = 4;

  public MainTabRecyclerAdapter(Context context) {
    super(context);
  }

  @Override
  public int getItemCount() {
    return super.getItemCount();
  }

  @Override
  public IndexTabItem getItem(int position) {
    return getItemAt(position);
  }

  /**
   * Never returns null: a missing entry becomes an empty IndexTabItem, so binding code can read
   * its fields directly.
   */
  public IndexTabItem getItemAt(int position) {
    IndexTabItem result = (IndexTabItem) super.getItem(position);
    if (result == null) {
      result = new IndexTabItem();
    }

    return result;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View contentView = LayoutInflater.from(context).inflate(R.layout.index_module_item, parent, false);
    return new ViewHolder(contentView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Both inherited overloads need the holder to be this adapter's ViewHolder, or the cast
    // throws.
    onBindViewHolder((ViewHolder) holder, position);
  }

  @Override
  public void onBindViewHolder(EbkBaseRecyclerViewHolder holder, int position) {
    onBindViewHolder((ViewHolder) holder, position);
  }

  public void onBindViewHolder(ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);

    IndexTabItem data = getItemAt(position);
    // Holders are recycled, so a blank item must clear the text, image and badge and set a white
    // background. Otherwise it would keep what the last bound item showed.
    if(data == null || StringUtils.isNullOrWhiteSpace(data.title)) {
      holder.titleTv.setText("");
      holder.itemIcon.setImageDrawable(null);
      holder.itemIcon.hiddenBadge();
      holder.itemView.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
      return;
    }

    holder.titleTv.setText(data.title);
    PhotoGalleryFactory.displayImage(data.iconUrl, holder.itemIcon, R.mipmap.gv_fail);

    // No badge type hides the badge, and so does a zero count when the item asks to hide zero.
    // Example: badgeCount 0 with hideWhenZero false still shows a badge.
    if (data.badgeType == null || (data.badgeCount == 0 && data.hideWhenZero)) {
      holder.itemIcon.hiddenBadge();
    }
    else {
      switch (data.badgeType) {
        case TEXT:{
          applyBadgeMargin(holder,data.badgeText.length());
          holder.itemIcon.showTextBadge(data.badgeText);
          break;
        }
        case REDPOINT:
          holder.itemIcon.setBadgeHorizontalMarginDp(10);
          holder.itemIcon.setBadgeVerticalMarginDp(6);
          holder.itemIcon.showCirclePointBadge();
          break;
        case NUMBER:
          int len;
          // Digit count of the badge number, used for the margin. Example: 42 gives len 2 and a
          // 4dp margin, and 150 gives len 3. Negative counts fall in the first branch.
          if (data.badgeCount<10) {
            len = 1;//个位数
          }else if(data.badgeCount>=10 && data.badgeCount<=99){
            len = 2;//两位数
          }else{
            len = 3;//三位数
          }
          applyBadgeMargin(holder,len);
          holder.itemIcon.showTextBadge(data.getBadgeCountText());
          break;


      }
    }

    // Every non-blank item reaches this line whatever its badge type, which replaces the white
    // background a blank binding may have left.
    holder.itemView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.item_bg));
  }

  /**
   * One character gets 8dp and two get 4dp. Any other length leaves the margin as the view already
   * had it, which on a recycled holder can be the value from an earlier binding.
   */
  public void applyBadgeMargin(ViewHolder holder, int len) {
    if (len==1) {//个位数
      holder.itemIcon.setBadgeHorizontalMarginDp(8);
    }else if(len==2){//两位数
      holder.itemIcon.setBadgeHorizontalMarginDp(4);
    }
  }

  /**
   * The companion binding class assigns titleTv and itemIcon from R.id.item_title and
   * R.id.item_icon.
   */
  static class ViewHolder extends EbkBaseRecyclerViewHolder {

    @BindView(R.id.item_title)
    TextView titleTv;
    @BindView(R.id.item_icon)
    BGABadgeImageView itemIcon;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

    }


  }
}
