/*
 * Lets the banner widget load each image through the shared image loader, with corners rounded by
 * 8dp.
 */
package com.ctrip.minotro.aphone.ui.home.card;

import android.content.Context;
import android.widget.ImageView;

import com.android.common.imageloader.PhotoGalleryFactory;
import com.youth.banner.loader.ImageLoader;

import ctrip.android.imkit.utils.DensityUtils;

public class BannerImageLoader extends ImageLoader {
  @Override
  public void displayImage(Context context, Object path, ImageView imageView) {
    // The path must be non-null, since its toString() is taken as the image URL.
    PhotoGalleryFactory.displayRoundedImage(path.toString(), imageView, DensityUtils.dp2px(context,8));
  }
}
