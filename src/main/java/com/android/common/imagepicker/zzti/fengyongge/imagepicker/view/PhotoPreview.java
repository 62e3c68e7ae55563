/*
 * A zoomable single-image preview: the constructor inflates a PhotoView with a progress bar,
 * attaches a PhotoViewAttacher and routes its taps and long clicks to listeners set later.
 * loadImage turns a PhotoModel into a URI and hands it to loadFromPath, which asks ImageLoader for
 * a screen-sized bitmap, scales it for preview and shows it; reLoadImage redisplays the cached
 * result or retries. The fields path, scaledBitmap and loading are shared between these methods
 * and the asynchronous load callbacks, and together decide whether a new request is needed.
 */
package com.android.common.imagepicker.zzti.fengyongge.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.common.imageloader.universalimageloader.core.ImageLoader;
import com.android.common.imageloader.universalimageloader.core.assist.FailReason;
import com.android.common.imageloader.universalimageloader.core.assist.ImageSize;
import com.android.common.imageloader.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.ImagePickerHelper;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.model.PhotoModel;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.util.StringUtils;
import com.android.common.uk.co.senab.photoview.PhotoView;
import com.android.common.uk.co.senab.photoview.PhotoViewAttacher;
import com.android.common.universalimageloader.R;

/**
 * 图片预览的View
 */
public class PhotoPreview extends LinearLayout {

	private PhotoView photoView;
	private ProgressBar loadingBar;

	private PhotoViewAttacher photoAttacher;
	private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
	private OnLongClickListener longClickListener;

	/**
	 * Screen width and height, used as the target size for every ImageLoader request.
	 */
	private final ImageSize imageSize;

	private String path;
	/**
	 * Cached preview bitmap for the current path; cleared when the path changes and left null
	 * after a failed load, which makes reLoadImage retry.
	 */
	private Bitmap scaledBitmap;
	/**
	 * True while an ImageLoader request is in flight; reLoadImage does nothing then.
	 */
	private boolean loading;
	private Bitmap originalBitmap;

	public PhotoPreview(Context context) {
		this(context, null);
	}

	public PhotoPreview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoPreview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.imagepicker_view_photopreview, this, true);

		loadingBar = (ProgressBar) findViewById(R.id.pb_loading_vpp);
		photoView = (PhotoView) findViewById(R.id.iv_content_vpp);
		photoAttacher = new PhotoViewAttacher(photoView);
		// Taps reported by either attacher callback go to one dispatcher, so a single listener
		// receives both.
		photoAttacher.setOnViewTapListener((view, x, y) -> PhotoPreview.this.dispatchPhotoTap(view, x, y));
		photoAttacher.setOnPhotoTapListener((view, x, y) -> PhotoPreview.this.dispatchPhotoTap(view, x, y));
		photoAttacher.setOnLongClickListener(view -> PhotoPreview.this.dispatchLongClick(view));
		int WH[] = ImagePickerHelper.getScreenWH(getContext());
		imageSize = new ImageSize(WH[0], WH[1]);
	}

	public void loadImage(PhotoModel photo) {

		boolean isNetwork = photo != null && photo.isNetwork();
		String path = photo != null ? photo.getOriginalPath() : null;

		if (!isNetwork && path != null && !path.startsWith("file://")) {
			path = "file://" + path;
		}

		loadFromPath(path);
	}

	public final void reLoadImage() {
		// Skipped while a request is in flight so a second concurrent load is not started for the
		// same view.
		if (loading) {
			return;
		}

		if (scaledBitmap != null) {
			photoView.setImageBitmap(scaledBitmap);
			photoView.invalidate();
		} else {
			if (!StringUtils.isEmpty(path)) {
				loadFromPath(path);
			}
		}
	}

	public String getPath() {
		return path;
	}

	private void loadFromPath(String path) {
		// Null-safe path comparison: switching to a different path drops the cached bitmap so the
		// old image is not shown for the new path, while reloading the same path keeps it.
		if (path == null ? this.path != null : !path.equals(this.path)) {
			scaledBitmap = null;
		}
		this.path = path;

		loading = true;

		// A recycled bitmap cannot be drawn, so it is treated like a missing one and fetched
		// again.
		if (scaledBitmap == null || scaledBitmap.isRecycled()) {
			loadingBar.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().loadImage(path, imageSize, ImagePickerHelper.getImagePickerDisplayImageOptions(getContext()), new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					loading = false;
					loadingBar.setVisibility(View.GONE);

					originalBitmap = loadedImage;

					// The decoded bitmap is scaled by ImagePickerHelper before display and cached
					// for reLoadImage.
					scaledBitmap = ImagePickerHelper.scalePreviewBitmap(getContext(), loadedImage);
					photoView.setImageBitmap(scaledBitmap);
					photoView.invalidate();

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loading = false;
					photoView.setImageDrawable(getResources().getDrawable(R.drawable.ic_picture_loadfailed));
					loadingBar.setVisibility(View.GONE);
				}
			});
		} else {
			// Cache hit: shows the existing bitmap synchronously and clears the flag set above.
			loading = false;
			photoView.setImageBitmap(scaledBitmap);
			photoView.invalidate();
		}
	}

	/**
	 * 单击
	 */
	private void dispatchPhotoTap(View view, float x, float y) {
		if (photoTapListener == null) {
			return;
		}

		photoTapListener.onPhotoTap(view, x, y);
	}

	/**
	 * 长按
	 */
	private boolean dispatchLongClick(View view) {
		if (longClickListener == null) {
			// Returning false leaves the long press unconsumed when no listener is set.
			return false;
		}

		return longClickListener.onLongClick(view);
	}

	public void setLongClickListener(OnLongClickListener l) {
		longClickListener = l;
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
		photoTapListener = onPhotoTapListener;
	}

}
