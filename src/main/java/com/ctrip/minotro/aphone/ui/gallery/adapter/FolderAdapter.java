/*
 * Backs a folder-picker list in which position 0 is a synthetic "all images" row and positions
 * 1..n map to folders[0..n-1]. setFolders replaces the data and refreshes the list. getView fills
 * the all row from the summed image counts and the first folder's cover, and fills every other row
 * through ViewHolder.bind. selectedPosition decides which single row shows its indicator, and
 * setSelectedPosition refreshes only when that position changes. Rows are recycled through a
 * ViewHolder that stores itself as the view's tag.
 */
package com.ctrip.minotro.aphone.ui.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.universalimageloader.AsyncImageView;
import com.ctrip.minotro.aphone.ui.gallery.bean.Folder;
import com.ebkMSK.app.R;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    @Override
	public Object getItem(int position) {
		// Returns null for the all row at position 0, so callers must handle a null item.
		return getFolder(position);
	}

	private Context context;
    private LayoutInflater inflater;
    private List<Folder> folders = new ArrayList<>();

    int coverSize;

    /**
     * Counted in adapter positions, so the default 0 selects the all row.
     */
    int selectedPosition = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    /**
     * 设置数据集
     * @param folders
     */
    public void setFolders(List<Folder> folders) {
        // A non-empty list is stored as given; null or empty becomes a new empty list, so folders
        // is never null and getCount is at least 1.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the all row; for example, 3 folders give 4 rows.
        return folders.size() + 1;
    }

    public Folder getFolder(int i) {
        // Shifts positions down by one, so position 2 returns folders.get(1); a position past the
        // end throws IndexOutOfBoundsException.
        if (i == 0) {
            return null;
        }

        return folders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view gets a holder that tags itself in its constructor; a recycled view reads that
        // holder back from its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.gallery_list_item_folder, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (holder != null) {
            if (i == 0) {
                holder.name.setText(R.string.folder_all);
                holder.size.setText(getTotalImageCount() + context.getString(R.string.pic_num));

                // The all row borrows the first folder's cover; with no folders, setImageUrl is
                // not called for it.
                if (folders.size() > 0) {
                    Folder f = folders.get(0);
                    holder.cover.setImageUrl(f.cover.path, R.drawable.gallery_image_default);
                    holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                holder.bind(getFolder(i));
            }

            // Set on every bind so a recycled row does not keep another row's indicator state.
            if (selectedPosition == i) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.GONE);
            }
        }
        return view;
    }

    // 所有图片的数量
    private int getTotalImageCount() {
        // Adds up each folder's images.size(), so folders holding 12 and 5 images give 17; every
        // folder's images list must be non-null.
        int result = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder f : folders) {
                result += f.images.size();
            }
        }
        return result;
    }
        
    public void setSelectedPosition(int position) {
        // Returning early skips a redundant notifyDataSetChanged.
        if (selectedPosition == position) {
            return;
        }
        
        selectedPosition = position;
        notifyDataSetChanged();
    }
    
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Being an inner class, bind can read the adapter's context for the count suffix string.
     */
    class ViewHolder {
        AsyncImageView cover;
        TextView name;
        TextView size;
        ImageView indicator;

        ViewHolder(View view) {
        	cover = (AsyncImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            size = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);
            view.setTag(this);
        }

        void bind(Folder folder) {
            name.setText(folder.name);
            size.setText(folder.images.size() + context.getString(R.string.pic_num));
            
            cover.setImageUrl(folder.cover.path, R.drawable.gallery_image_default);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

}
