/*
 * Registers itself with the CTShareConfig singleton when constructed, so the share module calls
 * back into this object for images and IM hooks. Image requests go to the shared ImageLoader
 * singleton. loadBitmap turns the loader's callbacks into calls on the share listener, casting
 * each view to ImageView. The IM, custom-click and promo hooks do nothing and return null or
 * false. getInstance builds at most one instance and keeps the context from the first call.
 */
package com.ctrip.minotro.aphone.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.common.imageloader.universalimageloader.core.assist.FailReason;
import com.android.common.imageloader.universalimageloader.core.listener.ImageLoadingListener;

import ctrip.business.share.CTShareModel;
import ctrip.business.share.util.CTShareConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareConfigSource implements CTShareConfig.IShareConfigSource {

    public Context context;

    public static ShareConfigSource instance;

    /**
     * Registration happens as a side effect of construction, so creating an instance is enough to
     * install it as the share config source.
     */
    public ShareConfigSource(Context context){
        this.context = context;
        CTShareConfig.getInstance().setShareConfigSource(this);
    }

    /**
     * The context matters only on the first call, and later callers get the existing instance
     * whatever context they pass. The second null check inside the class lock stops two threads
     * that both passed the first check from each constructing and registering an instance.
     */
    public static ShareConfigSource getInstance(Context context){
        if(null == instance){
            synchronized (ShareConfigSource.class) {
                if(null == instance){
                    instance = new ShareConfigSource(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void loadBitmap(String url, final CTShareConfig.ImageLoadListener listener) {
        // Started, failed and complete events are forwarded to the share listener, but a cancelled
        // load produces no callback on it.
        com.android.common.imageloader.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imgUrl, View view) {
                listener.onLoadingStarted(imgUrl, (ImageView)view);
            }

            @Override
            public void onLoadingFailed(String imgUrl, View view, FailReason failReason) {
                listener.onLoadingFailed(imgUrl, (ImageView)view, failReason);
            }

            @Override
            public void onLoadingComplete(String imgUrl,View view,Bitmap bitmap) {
                listener.onLoadingComplete(imgUrl, (ImageView)view, bitmap);
            }

            @Override
            public void onLoadingCancelled(String imgUrl, View view) {

            }
        });
    }

    @Override
    public void displayImage(String url, ImageView img) {
        com.android.common.imageloader.universalimageloader.core.ImageLoader.getInstance().displayImage(url, img);
    }

    /**
     * Returns null for every imType, and isIMUser below always reports false.
     */
    @Override
    public JSONArray getIMList(int imType) {
        return null;
    }

    @Override
    public boolean isIMUser() {
        return false;
    }

    /**
     * Both click hooks are empty, so the result listener passed here is never called.
     */
    @Override
    public void doIMOnClick(Context context, CTShareModel model, CTShareConfig.CTIMShareResultListener ctimShareResultListener, String activityCode) {

    }

    @Override
    public void doCustomOnClick(Context context, String tagCode) {

    }

    /**
     * No promo configuration is supplied, and the result is always null.
     */
    @Override
    public JSONObject getPromoFromMobileConfig() {
        return null;
    }
}
