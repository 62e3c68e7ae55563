/*
 * Lists selectable languages for a RecyclerView and tracks one selected row. Row labels, country
 * codes (language_Country) and icon names (country_icon) come from three string arrays read in the
 * constructor and are matched by position. Tapping a row sets selectedPosition, redraws all rows,
 * then calls the OnClickItemListener, which can read the new choice through
 * getSelectedCountryCode.
 */
package com.ctrip.minotro.aphone.ui.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.common.app.EbkBaseRecyclerViewHolder;
import com.android.common.app.EbkRecyclerAdapter;
import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.view.ViewUtils;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

public class LanguageChooseRecyclerAdapter extends EbkRecyclerAdapter {
    private final OnClickItemListener listener;
    /**
     * -1 means no row is selected; bindItem highlights only the row whose position equals this
     * value.
     */
    private int selectedPosition = -1;
    /**
     * Indexed by row position, so its order must match language_select_arr; the same holds for
     * countryIcons.
     */
    private final String[] countryNames;
    private final String[] countryIcons;

    public LanguageChooseRecyclerAdapter(Context context, OnClickItemListener listener) {
        super(context, Arrays.asList(context.getResources().getStringArray(R.array.language_select_arr)));
        this.listener = listener;
        this.countryNames = context.getResources().getStringArray(R.array.language_Country);
        this.countryIcons = context.getResources().getStringArray(R.array.country_icon);
    }

    public class ViewHolder extends EbkBaseRecyclerViewHolder {
        public TextView contentText;
        public ImageView contentImage;
        public ImageView selectImage;
        public View bottomDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.askContent_tv);
            contentImage = (ImageView) itemView.findViewById(R.id.content_img);
            selectImage = (ImageView) itemView.findViewById(R.id.select_img);
            bottomDivider = itemView.findViewById(R.id.bottomDivider_view);
        }
    }

    /**
     * Both onBindViewHolder overloads route to bindItem, which casts the holder to this adapter's
     * ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(EbkBaseRecyclerViewHolder holder, int position) {
        this.bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemHolder(parent, viewType);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public String getSelectedCountryCode() {
        try {
            // A position outside the array, such as the -1 default, throws here; the exception is
            // logged and an empty string returned.
            return this.countryNames[this.selectedPosition];
        } catch (Exception exception) {
            Logger.d(exception);
            return "";
        }
    }

    public ViewHolder createItemHolder(ViewGroup parent, int pos) {
        // Keeps the parent's context, which bindItem later uses to resolve the text colours.
        this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.language_list_item, parent, false));
    }

    public void bindItem(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String content = StringUtils.changeNull((String) getItem(position));
        // The divider is hidden under the last row only.
        ViewUtils.setVisibility(holder.bottomDivider, position != getItemCount() - 1);
        holder.contentText.setText(content);
        holder.selectImage.setVisibility(position != selectedPosition ? View.INVISIBLE : View.VISIBLE);
        // The icon is looked up by name among the mipmap resources, using this row's entry in
        // country_icon.
        Drawable drawable = ResourceUtils.getDrawable(getContext(), R.mipmap.class, countryIcons[position]);
        holder.contentImage.setImageDrawable(drawable);
        if (position == selectedPosition) {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.textColor_102647));
        } else {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.black_333));
        }
        holder.itemView.setOnClickListener(v -> {
            // The position captured at bind time becomes the selection. notifyDataSetChanged
            // redraws every row so the old highlight clears, and the listener runs afterwards, so
            // it sees the new selection.
            selectedPosition = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onClickItem(v);
            }
        });
    }

    public interface OnClickItemListener {
        void onClickItem(View view);
    }
}
