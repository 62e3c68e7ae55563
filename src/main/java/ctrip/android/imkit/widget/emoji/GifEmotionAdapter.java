/*
 * Feeds GIF emotion items into a grid. Each cell inflates its layout, asks EmotionDownloader for
 * the cover (from cache, disk or download) and shows the item's description. updateEmojis swaps in
 * a new item list and refreshes the grid.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.view.gif.GifImageView;

import java.util.ArrayList;
import java.util.List;

public class GifEmotionAdapter extends BaseAdapter {

    private Context mContext;

    private List<GifEmotionItemInfo> emotionIcons;


    public GifEmotionAdapter(Context context) {
        this.mContext = context;

        emotionIcons = new ArrayList<>();
    }

    /**
     * 更换漫画图数据源
     */
    public void updateEmojis(List<GifEmotionItemInfo> emotionInfos) {
        // A null or empty list is ignored, so the grid keeps its previous items.
        if (emotionInfos == null || emotionInfos.size() <= 0)
            return;

        emotionIcons.clear();
        emotionIcons.addAll(emotionInfos);
        notifyDataSetChanged();
    }

    /**
     * 获取漫画图源的长度
     */
    @Override
    public int getCount() {
        return emotionIcons.size();
    }

    /**
     * 获取数据源的条目对象
     */
    @Override
    public Object getItem(int position) {
        return emotionIcons.get(position);
    }

    /**
     * 获取数据源的条目id
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updateEmojis.
        return position;
    }

    /**
     * 在这个方法里面实现界面效果
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.imkit_emoji_gif_item, null);
        holder.imageView = (GifImageView) view.findViewById(R.id.iv_emoji_gif);
        holder.gifDes = (TextView) view.findViewById(R.id.iv_emoji_des);

        GifEmotionItemInfo emotionItemInfo = emotionIcons.get(position);
        // If the cover must be downloaded, the cell shows it only after the download finishes.
        EmotionDownloader.getInstance().loadEmotionCover(holder.imageView, emotionItemInfo);
        holder.gifDes.setText(emotionItemInfo.getDes());
        LogUtils.d("emoji info, position = " + position + "; info = " + emotionIcons.get(position).toString());
        return view;
    }

    static class ViewHolder {
        public GifImageView imageView;
        public TextView gifDes;
    }

}
