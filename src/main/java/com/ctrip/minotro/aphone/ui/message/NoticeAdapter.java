/*
 * Shows notice entities as list rows and shows the time label only on the first row of each
 * creation date. rebuildDateIndex scans the data list and records the first index per date string
 * in dateIndexes. bindItemView later compares each row's position against that map. For that
 * reason rebuildDateIndex has to run after the data list changes and before rows are bound. Row
 * views are held in the inner ViewHolder, whose text view fields carry @BindView annotations.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.model.entity.TendencyInfoEntity;
import com.android.common.app.EbkBaseAdapter;
import com.android.common.app.EbkBaseViewHolder;
import com.android.common.utils.StringUtils;
import com.annimon.stream.Stream;
import com.ebkMSK.app.R;

import java.util.HashMap;
import java.util.List;

public class NoticeAdapter extends EbkBaseAdapter {
    /**
     * Maps a createDate string to the index of its first entity, compared by exact string
     * equality.
     */
    private final HashMap<String, Integer> dateIndexes = new HashMap<>();
    
    public NoticeAdapter(Context context) {
        super(context);
    }
    
    /**
     * The index passed by forEachIndexed counts only the entities that pass the null filter, so it
     * equals the adapter position only when the list holds no nulls.
     */
    public void rebuildDateIndex() {
        dateIndexes.clear();
        Stream.of((List<TendencyInfoEntity>) getDataList())
                .filter(NoticeAdapter::hasEntity)
                .forEachIndexed(this::putDateIndex);
    }
    
    private void putDateIndex(int index, TendencyInfoEntity entity) {
        // The first entity for a date wins, and later ones with the same date leave the stored
        // index unchanged. With dates A, A, B the map becomes {A:0, B:2}.
        if (!dateIndexes.containsKey(entity.createDate)) {
            dateIndexes.put(entity.createDate, index);
        }
    }
    
    @Override
    protected Pair<View, ViewHolder> onCreateViewHolder(int type, ViewGroup parent) {
        // The row is inflated against the parent without attaching it, so the list itself adds it.
        View convertView = layoutInflater.inflate(R.layout.notice_item, parent, false);
        return new Pair<>(convertView, new ViewHolder(convertView));
    }
    
    @Override
    protected void onBindViewHolder(int position, View convertView, ViewGroup parent,
                                    Object data, EbkBaseViewHolder viewHolder) {
        bindItemView(position, convertView, parent, (TendencyInfoEntity) data, (ViewHolder) viewHolder);
    }
    
    /**
     * Fills the title, time and content texts, then shows the time only where dateIndexes points
     * to this position. With dates A, A, B, rows 0 and 2 show their time and row 1 hides it.
     */
    protected void bindItemView(int position, View convertView, ViewGroup parent, TendencyInfoEntity entity, NoticeAdapter.ViewHolder v) {
        v.titleTv.setText(StringUtils.changeNull(entity.title));
        v.timeTv.setText(StringUtils.changeNull(entity.createDate));
        // Contents are blanked when null or whitespace, then parsed as HTML, so markup in the text
        // shows as styling.
        v.contentTv.setText(Html.fromHtml(StringUtils.changeNullOrWhiteSpace(entity.contents)));
        
        // 只显示同一天第一条记录的时间
        v.timeTv.setVisibility(dateIndexes.get(entity.createDate) == position ? View.VISIBLE : View.GONE);
    }
    
    private static boolean hasEntity(TendencyInfoEntity entity) {
        return entity != null;
    }
    
    public class ViewHolder extends EbkBaseViewHolder {
        @BindView(R.id.noticeTime_tv)
        TextView timeTv;
        
        @BindView(R.id.noticeTitle_tv)
        TextView titleTv;
        
        @BindView(R.id.noticeContent_tv)
        TextView contentTv;
        
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
