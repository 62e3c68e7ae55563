/*
 * Utilities for chat views: resizing views by a ratio, finding child views, setting price text
 * with a fallback, styling a price string and loading images through the shared async image
 * loader. The avatar and common image loaders share one listener that records the loaded URI in
 * the view's tag. checkSameImg compares that tag with the requested URL and skips reloading an
 * image already shown, which avoids flicker when list rows are rebound. Each loader checks and
 * initialises the image loader before asking it to display.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ChatListModel;

public class ViewUtils {
    /**
     * Option sets are built once and reused; each uses one placeholder for loading, failure and
     * empty URI, caches in memory and on disk, and decodes as RGB_565, which uses half the memory
     * of ARGB_8888 and has no alpha.
     */
    private static DisplayImageOptions groupOption = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.chat_group_default).showImageOnLoading(R.drawable.chat_group_default)
            .showImageForEmptyUri(R.drawable.chat_group_default).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private static DisplayImageOptions singleOption = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.chat_user_icon_default).showImageOnLoading(R.drawable.chat_user_icon_default)
            .showImageForEmptyUri(R.drawable.chat_user_icon_default).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private static DisplayImageOptions defaultOption = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.imkit_image_default).showImageOnLoading(R.drawable.imkit_image_default)
            .showImageForEmptyUri(R.drawable.imkit_image_default).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Keeps the view tag equal to the URI only after a bitmap is actually shown; failure, cancel
     * or a null bitmap clear it so the next request for that URL is not skipped.
     */
    private static ImageLoadingListener avatarListener = new ImageLoadingListener() {
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if(view!=null){
                view.setTag(null);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            if(view!=null){
                if(bitmap==null){
                    view.setTag(null);
                } else {
                    view.setTag(imageUri);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if(view!=null){
                view.setTag(null);
            }
        }
    };

    /**
     * Sets the width and derives the height from it; width 300 with scale 0.5 gives 300x150, and a
     * zero product leaves the view untouched.
     */
    public static void scaleView(View v, int adjustWidth, float scale) {
        if(v==null){
            return;
        }
        float adjustValue = adjustWidth*scale;
        if (adjustValue == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            // A view without layout params gets plain ViewGroup params, which may not fit a parent
            // that expects its own subclass.
            lp = new ViewGroup.LayoutParams(adjustWidth, (int)adjustValue);
        } else {
            lp.width = adjustWidth;
            lp.height = (int) adjustValue;
        }
        v.setLayoutParams(lp);
    }

    /**
     * Keeps the height and derives the width as height divided by scale; height 200 with scale 0.5
     * gives a width of 400.
     */
    public static void scaleViewHight(View v, int adjustHight,float scale) {
        //高度固定，根据高度缩放
        if(v==null){
            return;
        }
        float adjustValue = adjustHight*scale;
        int adjustWidth = (int) (adjustHight/scale);
        // Float division does not throw for scale 0, and this check then returns before the result
        // is used.
        if (adjustValue == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(adjustWidth, adjustHight);
        } else {
            lp.width = adjustWidth;
            lp.height = adjustHight;
        }
        v.setLayoutParams(lp);
    }


    /**
     * Like scaleView, but adds a fixed footer height below the scaled area; 300 wide, scale 0.5
     * and a 40 footer gives 300x190. The footer does not count in the zero check.
     */
    public static void scaleViewWithFooter(View v, int adjustWidth, float scale, int footerHight) {
        if(v==null){
            return;
        }
        float adjustValue = adjustWidth*scale;
        if (adjustValue == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(adjustWidth, (int)adjustValue+footerHight);
        } else {
            lp.width = adjustWidth;
            lp.height = (int) adjustValue+footerHight;
        }
        v.setLayoutParams(lp);
    }

    /**
     * Unchecked cast to the caller's type, so a wrong type fails with ClassCastException at the
     * assignment, not here; a null parent yields null.
     */
    public static <T extends View> T $(View parent, @IdRes int id) {
        if (parent == null) {
            return null;
        }
        return (T) parent.findViewById(id);
    }

    /**
     * Shows the new price when present, else the old one; returns false only when there is no
     * view.
     */
    public static boolean setMultiText(TextView targetView, String oldPrice, String newPrice) {
        if(targetView==null){
            return false;
        }
        if(TextUtils.isEmpty(newPrice)){
            targetView.setText(oldPrice);
        }else{
            targetView.setText(newPrice);
        }
        return true;
    }

    /**
     * newPriceAndDisc must be non-null, since equals is called on it; an empty spannable counts as
     * absent and the old price is shown.
     */
    public static boolean setMultiText(TextView targetView, String oldPrice, SpannableString newPriceAndDisc) {
        if(targetView==null){
            return false;
        }
        SpannableString defaultStr = new SpannableString("");
        if(newPriceAndDisc.equals(defaultStr)){
            targetView.setText(oldPrice);
        }else{
            targetView.setText(newPriceAndDisc);
        }
        return true;
    }

    /**
     * 修改Span的外观，比如字体颜色，字号，下划线
     * @param context
     * @param str : RMB55削价大优惠[modify]5折优惠
     * @param firstAident
     * @param midAident
     * @param lastAident
     * @return
     */
    public static SpannableString getSpannablePrice(Context context, SpannableString str, int firstAident, int midAident,
                                                    int lastAident) {
        // Needs at least three characters so the first, middle and last parts are non-empty;
        // "¥55元" gets spans 0-1, 1-3 and 3-4. The passed string is styled in place and returned.
        if(str==null||str.length()<3){
            return null;
        }
        str.setSpan(new TextAppearanceSpan(context, firstAident), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new TextAppearanceSpan(context, midAident), 1, str.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new TextAppearanceSpan(context, lastAident), str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * 加载网络图片
     */
    public static void displayImage(String imgUrl, ImageView image, int defaultDrawable,int loadingDrawable) {
        // Builds a new option set on every call, with separate placeholders for loading and for
        // failure or an empty URL.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnFail(defaultDrawable).showImageOnLoading(loadingDrawable)
                .showImageForEmptyUri(defaultDrawable).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        ImageLoader.getInstance().displayImage(imgUrl, image, imageOptions, null);
    }

    /**
     * 加载网络图片，emptyDrawable和DefaultDrawable 一样
     */
    public static void displayImage(String imgUrl, ImageView image, int DefaultDrawable) {
        // No loading placeholder is set, so whatever the view already shows stays there until the
        // load ends.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnFail(DefaultDrawable).showImageForEmptyUri(DefaultDrawable).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(imgUrl, image, imageOptions, null);
    }

    /**
     * 对图片的处理
     */
    public static void displayGroupAvatar(ChatListModel image, ImageView imageView) {
        if(image==null){
            return;
        }
        String imageUrl = image.getAvatarUrl();
        // Returns early when this view already holds this URL, or when there is no view.
        if (checkSameImg("ChatListAdapter", imageView, imageUrl)) {
            return;
        }
        ImageLoaderInitUtil.checkAndInitImageLoader();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, groupOption,avatarListener);
    }

    /**
     * 对图片的处理
     */
    public static void displaySingleAvatar(ChatListModel image, ImageView imageView) {
        if(image==null){
            return;
        }
        String imageUrl = image.getAvatarUrl();
        if (checkSameImg("ChatListAdapter", imageView, imageUrl)) {
            return;
        }
        ImageLoaderInitUtil.checkAndInitImageLoader();
        ImageLoader.getInstance().displayImage(imageUrl, imageView ,singleOption ,avatarListener);
    }

    /**
     * Uses the same user-avatar options as displaySingleAvatar but takes the URL directly.
     */
    public static void displayChatAvatar(String imageUrl, ImageView imageView) {
        if (checkSameImg("ChatRecyclerAdapter", imageView, imageUrl)) {
            return;
        }
        ImageLoaderInitUtil.checkAndInitImageLoader();
        ImageLoader.getInstance().displayImage(imageUrl, imageView ,singleOption ,avatarListener);
    }

    public static void displayCommonImg(String imageUrl, ImageView imageView) {
        if (checkSameImg("CommonImage", imageView, imageUrl)) {
            return;
        }
        ImageLoaderInitUtil.checkAndInitImageLoader();
        ImageLoader.getInstance().displayImage(imageUrl, imageView ,defaultOption ,avatarListener);
    }

    /**
     * A null view counts as the same image so callers skip loading; an empty URL never matches, so
     * it is always passed on to the loader, which shows the empty-URI placeholder.
     */
    private static boolean checkSameImg(String tag, ImageView imageView, String url) {
        if (imageView == null) {
            LogUtil.d(tag,"null Avatar");
            return true;
        }
        if(!TextUtils.isEmpty(url)&&url.equals(imageView.getTag())){
            LogUtil.d(tag,"same Img Url");
            return true;
        }

        return false;
    }
}
