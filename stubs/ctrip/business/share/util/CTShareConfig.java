// Stand-in for the share module's host hooks (ctrip.business.share.util.CTShareConfig): the app registers a config
// source that loads images, supplies the IM targets and the promo config, and handles IM and custom clicks.
package ctrip.business.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTShareConfig {
    public interface ImageLoadListener {
        void onLoadingStarted(String url, ImageView view);

        /** failReason: the image loader's reason object. */
        void onLoadingFailed(String url, ImageView view, Object failReason);

        void onLoadingComplete(String url, ImageView view, Bitmap bitmap);

        void onLoadingCancelled(String url, ImageView view);
    }

    public interface CTIMShareResultListener {
        void onIMShareResultBlock(CTShare.CTShareResult shareResult, String cusListEntityID);
    }

    public interface IShareConfigSource {
        void loadBitmap(String url, ImageLoadListener listener);

        void displayImage(String url, ImageView img);

        JSONArray getIMList(int imType);

        boolean isIMUser();

        void doIMOnClick(Context context, CTShareModel model, CTIMShareResultListener listener, String activityCode);

        void doCustomOnClick(Context context, String tagCode);

        JSONObject getPromoFromMobileConfig();
    }

    private static final CTShareConfig INSTANCE = new CTShareConfig();
    private volatile IShareConfigSource shareConfigSource;

    public static CTShareConfig getInstance() {
        return INSTANCE;
    }

    public IShareConfigSource getShareConfigSource() {
        return shareConfigSource;
    }

    public void setShareConfigSource(IShareConfigSource source) {
        this.shareConfigSource = source;
    }
}
