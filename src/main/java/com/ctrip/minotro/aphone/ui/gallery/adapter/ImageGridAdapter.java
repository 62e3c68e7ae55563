/*
 * Feeds an image grid in which, while showCamera is on, position 0 is a camera tile and each image
 * sits one position later. The selection lives in selectedImages and is matched through
 * Image.equals, which compares paths ignoring case. toggleSelection and selectByPaths change the
 * selection, and setImages clears it. setItemSize sets a square cell size, and getView applies the
 * shared layout params to any cell whose height differs from it. Image cells are recycled through
 * a tagged ViewHolder, while the camera cell is always inflated fresh with a null tag.
 */
package com.ctrip.minotro.aphone.ui.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.common.universalimageloader.AsyncImageView;
import com.ctrip.minotro.aphone.ui.gallery.bean.Image;
import com.ebkMSK.app.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Two view types let the list recycle camera and image cells apart; getViewTypeCount returns 2
     * to match.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    @Override
	public Object getItem(int position) {
		// Null for the camera tile.
		return getImage(position);
	}

	private Context context;
    private LayoutInflater inflater;
    private boolean showCamera = true;
    private boolean showCheckmark = true;
    private List<Image> images = new ArrayList<>();
    private List<Image> selectedImages = new ArrayList<>();

    private int itemSize;
    /**
     * Fills the parent until setItemSize supplies a square size.
     */
    private AbsListView.LayoutParams itemLayoutParams;

    public ImageGridAdapter(Context context, boolean showCamera) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;

        itemLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
    }

    public void setShowCheckmark(boolean showCheckmark) {
        this.showCheckmark = showCheckmark;
    }

    public void setShowCamera(boolean b) {
        // No refresh is done when the value is unchanged.
        if (showCamera == b){
            return;
        }

        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean getShowCamera() {
        return showCamera;
    }

    /**
     * 切换选中状态
     * @param image
     */
    public void toggleSelection(Image image) {
        // contains and remove use Image.equals, so an image whose path differs only in case counts
        // as the same selection.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }
    
    /**
     * 根据图片路径选中
     * @param paths
     */
    public void selectByPaths(ArrayList<String> paths) {
    	// paths must not be null; paths with no matching image are skipped, and images already
    	// selected are not added twice.
    	for (String path : paths) {
    		Image image = findImageByPath(path);
			if(image != null && !selectedImages.contains(image)) {
				selectedImages.add(image);
			}
		}
    	
    	// Refreshes whenever any selection exists, including selections made before this call.
    	if(selectedImages.size() > 0) {
	    	notifyDataSetChanged();
    	}
    }
    
    /**
     * 根据路径获取图片对象
     * @param path
     * @return
     */
    private Image findImageByPath(String path) {
    	if(images != null && images.size() > 0) {
    		for (Image image : images) {
				// A linear scan in which the first case-insensitive match wins; every image's path
				// must be non-null.
				if(image.path.equalsIgnoreCase(path)) {
					return image;
				}
			}
    	}
    	
    	return null;
    }

    /**
     * 设置数据集
     *
     * @param images
     */
    public void setImages(List<Image> images) {
        // The selection is cleared on every data change, even if the same list is passed again, so
        // callers who want to keep it must call selectByPaths afterwards.
        selectedImages.clear();
        if (images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setItemSize(int size) {
        if (itemSize == size) {
            return;
        }

        itemSize = size;

        // One params object is shared by all cells; for example, setItemSize(240) makes every cell
        // 240 by 240 pixels.
        itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            // With the camera shown, only position 0 gets TYPE_CAMERA.
            return position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
        }

        return TYPE_IMAGE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // One extra cell for the camera tile when it is shown.
        return showCamera ? images.size() + 1 : images.size();
    }

    public Image getImage(int position) {
        if (showCamera) {
            // With the camera on, position 3 returns images.get(2).
            return position == 0 ? null : images.get(position - 1);
        }

        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        if (type == TYPE_CAMERA) {
            view = inflater.inflate(R.layout.gallery_list_item_camera, viewGroup, false);
            // A null tag marks this view as having no image holder.
            view.setTag(null);
        } else if (type == TYPE_IMAGE) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.gallery_list_item_image, viewGroup, false);
                holder = new ViewHolder(view);
            } else {
                holder = (ViewHolder) view.getTag();
                // A recycled view without a holder is inflated anew rather than bound.
                if (holder == null) {
                    view = inflater.inflate(R.layout.gallery_list_item_image, viewGroup, false);
                    holder = new ViewHolder(view);
                }
            }
            if (holder != null) {
                holder.bind(getImage(i));
            }
        }

        // Update height
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
        // After setItemSize(240), a cell still at MATCH_PARENT height (-1) gets the 240 by 240
        // params.
        if (lp.height != itemSize) {
            view.setLayoutParams(itemLayoutParams);
        }

        return view;
    }

    class ViewHolder {
        AsyncImageView image;
        ImageView checkmark;

        ViewHolder(View view) {
            image = (AsyncImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);

            view.setTag(this);
        }

        void bind(final Image data) {
            // Null data, as for the camera position, leaves the cell unchanged.
            if (data == null) {
                return;
            }
            // The image view is tagged with the path, and the load below runs only when that tag
            // equals the path.
            image.setTag(data.path);

            // 处理选中状态
            if (showCheckmark) {
                checkmark.setVisibility(View.VISIBLE);
                if (selectedImages.contains(data)) {
                    checkmark.setImageResource(R.drawable.gallery_btn_selected);
                } else {
                    checkmark.setImageResource(R.drawable.gallery_btn_unselected);
                }
            } else {
                checkmark.setVisibility(View.GONE);
            }
            // 显示图片
            if (itemSize > 0) {
                image.setImageResource(R.drawable.gallery_image_default);
                if (data.path.equals(image.getTag().toString())) {
                    image.setImageUrl(data.path, R.drawable.gallery_image_default);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

            }
        }
    }

}
