/*
 * Binds hotels to list rows and can draw a leading select-all row. The selected position is marked
 * with a check icon, a left marker and blue text. selectedPosition starts at -1, and while it
 * stays -1 getSelectedHotel returns the hotel passed in. getView sets the position the first time
 * it binds a row whose HotelCode matches that hotel. The select-all row has its own layout and
 * view type, so it is never reused as a hotel row.
 */
package com.ctrip.minotro.aphone.ui.hotel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.common.app.EbkAbsBaseAdapter;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper;
import com.ctrip.minotro.common.model.Hotel;
import com.ebkMSK.app.R;

public class HotelListAdapter extends EbkAbsBaseAdapter<Hotel> {

    /**
     * The language and overseas flags are read once at construction, and every row built later
     * uses these values.
     */
    private final boolean isChinese;
    private final boolean isOverseas;
    private final Hotel initialHotel;
    private int selectedPosition = -1;
    private boolean showSelectAll = false;

    public HotelListAdapter(Context context, boolean showSelectAll, Hotel selectedHotel) {
        super(context);
        this.initialHotel = selectedHotel;
        this.showSelectAll = showSelectAll;
        isChinese = EbkLanguage.isChinese(context);
        isOverseas =EbkHotelInfoHelper.isOverseasHotel(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returns the hotel given at construction until a position is set or found by getView; at
     * index 0 of a list with a select-all row, the result is null.
     */
    public Hotel getSelectedHotel() {
        if (selectedPosition == -1)
            return initialHotel;
        return getItem(selectedPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is used only for row 0 when the select-all row is shown, and getViewTypeCount
        // reports 2 in that case so the two layouts are recycled separately.
        if (showSelectAll && position == 0)
            return 1;
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        if (showSelectAll)
            return 2;
        return super.getViewTypeCount();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (showSelectAll && position == 0) {
            // This row is inflated anew on each call rather than reusing convertView, and it is
            // marked selected only when selectedPosition is 0.
            View layout = LayoutInflater.from(EbkAppGlobal.getApplicationContext()).inflate(R.layout.hotel_list_item_selectall, null);
            if (selectedPosition == 0) {
                layout.findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.item_left_img).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.tv_selectAll)).setTextColor(ContextCompat.getColor(getContext(), R.color.blue_sky));
            } else {
                layout.findViewById(R.id.iv_select).setVisibility(View.INVISIBLE);
                layout.findViewById(R.id.item_left_img).setVisibility(View.INVISIBLE);
                ((TextView) layout.findViewById(R.id.tv_selectAll)).setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));

            }
            return layout;
        }
        ViewHolder viewHolder;
        // A recycled view without a ViewHolder tag is not reused, so a select-all layout never
        // gets hotel data bound into it.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(EbkAppGlobal.getApplicationContext()).inflate(R.layout.hotel_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.leftImage = convertView.findViewById(R.id.item_left_img);
            viewHolder.codeText = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.belongToText = (TextView) convertView.findViewById(R.id.tv_belong_to_name);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Hotel hotel = getItem(position);
        // A null item outside row 0 returns the view as it is, so a recycled view keeps whatever
        // it showed before.
        if (hotel == null) return convertView;

        // The first bound row whose code matches the initial hotel becomes the selection, so the
        // highlight appears only once that row is drawn. A position set earlier through
        // setSelectedPosition takes precedence over this match.
        if (selectedPosition == -1 && initialHotel != null && StringUtils.isEquals(hotel.HotelCode, initialHotel.HotelCode))
            selectedPosition = position;
        viewHolder.selectIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        viewHolder.codeText.setText(hotel.HotelCode);
        viewHolder.belongToText.setText(hotel.HotelBelongToName);
        viewHolder.nameText.setText(hotel.getDisplayHotelName(isChinese));
        // The owning-group line is hidden for overseas hotels.
        viewHolder.belongToText.setVisibility(isOverseas? View.GONE:View.VISIBLE);
        if (selectedPosition == position){
            viewHolder.leftImage.setVisibility(View.VISIBLE);
            viewHolder.codeText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_sky));
            viewHolder.nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_sky));
        }else{
            viewHolder.leftImage.setVisibility(View.INVISIBLE);
            viewHolder.codeText.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
            viewHolder.nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
        }
        return convertView;
    }

    static class ViewHolder {
        View leftImage;
        TextView codeText;
        TextView nameText;
        TextView belongToText;
        ImageView selectIcon;
    }
}
