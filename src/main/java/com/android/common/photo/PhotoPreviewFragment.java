/*
 * Shows one gallery image in a zoomable view, with a loading indicator while the image loads.
 * newInstance packs the position, fallback drawables and image into the arguments. onCreate reads
 * them back and builds the display options. onViewCreated finds the views, wires the zoom attacher
 * and starts the load. View taps and photo taps both go through onPhotoTap to one optional
 * listener, and the loading view's visibility serves as the in-progress flag.
 */
package com.android.common.photo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.common.imageloader.PhotoGalleryFactory;
import com.android.common.imageloader.universalimageloader.core.DisplayImageOptions;
import com.android.common.imageloader.universalimageloader.core.ImageLoader;
import com.android.common.imageloader.universalimageloader.core.listener.IPhotoSimpleImageLoadingListener;
import com.android.common.model.GalleryImage;
import com.android.common.uk.co.senab.photoview.PhotoView;
import com.android.common.uk.co.senab.photoview.PhotoViewAttacher;
import com.android.common.universalimageloader.R;

public class PhotoPreviewFragment extends Fragment {


    private int position;

    public static final String PHOTO_PREVIEW_IMAGE = "IPhoto_Preview_Image";

    /**
     * The Parcelable from the arguments, which may be null; updateImageSelectStatus changes its
     * selected flag in place.
     */
    private GalleryImage image;

    private DisplayImageOptions.Builder displayOptionsBuilder;

    private View loadingView;
    private PhotoView photoView;
    private PhotoViewAttacher photoViewAttacher;

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;

    /**
     * Arguments go into a Bundle so they survive the system recreating the fragment. Callers
     * should build instances through this method.
     */
    public static PhotoPreviewFragment newInstance(int position, @DrawableRes int emptyUriResId, @DrawableRes int failResId, GalleryImage image) {

        PhotoPreviewFragment photoPreviewFragment = new PhotoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Position", position);
        bundle.putInt("FailDrawableRes", failResId);
        bundle.putInt("EmptyUriDrawableRes", emptyUriResId);
        bundle.putParcelable(PHOTO_PREVIEW_IMAGE, image);
        photoPreviewFragment.setArguments(bundle);
        return photoPreviewFragment;
    }

    @SuppressLint("ValidFragment")
    public PhotoPreviewFragment() {
    }

    /**
     * Held only in this field and not in the arguments, so a fragment the system recreates has no
     * listener until this is called again; with none set, taps are ignored.
     */
    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        this.photoTapListener = onPhotoTapListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is filled only by newInstance, so an instance made with the bare
        // constructor fails here with an exception.
        position = getArguments().getInt("Position");
        image = getArguments().getParcelable(PHOTO_PREVIEW_IMAGE);

        int failResId = getArguments().getInt("FailDrawableRes");
        int emptyUriResId = getArguments().getInt("EmptyUriDrawableRes");
        displayOptionsBuilder = new DisplayImageOptions.Builder().showImageForEmptyUri(emptyUriResId)
                .showImageOnFail(failResId)
                .cacheInMemory();

        // Memory caching is then given true only for a non-null image marked as a network image;
        // local or missing images pass false.
        boolean cache = image != null && image.isNetwork;
        displayOptionsBuilder.cacheInMemory(cache);

        PhotoGalleryFactory.initImageLoader(getActivity().getApplicationContext());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, because the fragment machinery attaches the returned view
        // itself.
        return inflater.inflate(R.layout.photo_preview_page, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.iphoto_preview_loading);
        photoView = (PhotoView) view.findViewById(R.id.iphoto_preview_image);
        // The attacher must exist before the load starts, because the completion callback calls
        // setZoomable and update on it.
        photoViewAttacher = new PhotoViewAttacher(photoView);
        // Both tap kinds end in onPhotoTap, so the listener gets the same call whichever attacher
        // callback fires.
        photoViewAttacher.setOnViewTapListener((view1, x, y) -> relayViewTap(view1,x,y));
        photoViewAttacher.setOnPhotoTapListener((view1, x, y) -> relayPhotoTap(view1,x,y));
        loadingAndDisplayImage();
    }

    private void relayViewTap(View v, float x, float y) {
        onPhotoTap(v, x, y);
    }

    private void relayPhotoTap(View v, float x, float y) {
        onPhotoTap(v, x, y);
    }


    public void loadingAndDisplayImage() {
        // A visible loading view means a load is still running, so a second call returns without
        // starting another.
        if (isShowingLoadingProgress()) {
            return;
        }
        showLoadingProgress();
        ImageLoader.getInstance().displayImage(image.getUri(), photoView, displayOptionsBuilder.build(),
                new IPhotoSimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                        super.onLoadingComplete(imageUri, view, loadedBitmap);
                        // Zoom is turned on, and update is called only after the bitmap is set, so
                        // the attacher works from the new drawable.
                        photoViewAttacher.setZoomable(true);
                        photoViewAttacher.update();
                    }

                    @Override
                    public void onCompleted(String imageUri, View view) {
                        super.onCompleted(imageUri, view);
                        // Hiding the loading view here reopens the guard at the top of this method
                        // for the next call.
                        dismissLoadingProgress();
                    }
                });
    }

    /**
     * Calling this before onViewCreated has created the attacher does nothing.
     */
    public void resetScale() {
        if (photoViewAttacher == null) {
            return;
        }
        photoViewAttacher.update();
    }

    public void dismissLoadingProgress() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    public void showLoadingProgress() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public boolean isShowingLoadingProgress() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true only when the flag actually changes, for example status true on an unselected
     * image; a null image or an equal flag returns false and changes nothing.
     */
    public boolean updateImageSelectStatus(boolean status) {
        if (image != null && image.selected != status) {
            image.selected = status;
            return true;
        }
        return false;
    }

    public void onPhotoTap(View view, float x, float y) {
        if (photoTapListener == null) {
            return;
        }
        photoTapListener.onPhotoTap(view, x, y);
    }

}
