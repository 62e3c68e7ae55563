package ctrip.business.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What is shared: title, message, page URL and an image (a Bitmap, or an image URL). Before a
 * share, formatWithShareType makes the image a local file when the target needs one, then posts
 * the outcome (CTShare.DOWNLOAD_SUCCESS / DOWNLOAD_FAIL / DOWNLOAD_NOT in arg1) to the handler.
 */
public class CTShareModel {
    private static final OkHttpClient IMAGE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private final String title;
    private final String message;
    private final String webpageUrl;
    private final String imageUrl;
    private Bitmap bitmap;
    private String imagePath;
    private String miniProgramID;
    private String miniProgramPath;
    private boolean showResultToast = true;
    private final String guid = UUID.randomUUID().toString();
    private Handler handler;

    public CTShareModel(String title, String message, String webpageUrl, String imageUrl) {
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.imageUrl = imageUrl;
    }

    public CTShareModel(String title, String message, String webpageUrl, Bitmap bitmap) {
        this(title, message, webpageUrl, (String) null);
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The local image file made by formatWithShareType; null until then or when there is none.
     */
    public String getImagePath() {
        return imagePath;
    }

    public String getMiniProgramID() {
        return miniProgramID;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public boolean isShowResultToast() {
        return showResultToast;
    }

    /**
     * A new id per model, logged with each share of it.
     */
    public String getGuid() {
        return guid;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Targets that send a picture (all but copy, OS "more", SMS, e-mail and cancel) get the image
     * as a file in the share folder: the Bitmap is written out, or a remote image is downloaded
     * on a background thread. The handler then hears the outcome.
     */
    public void formatWithShareType(final Context context, CTShare.CTShareType shareType) {
        if (!needsImage(shareType)) {
            post(CTShare.DOWNLOAD_NOT);
            return;
        }
        if (bitmap != null) {
            post(saveBitmap(context) ? CTShare.DOWNLOAD_SUCCESS : CTShare.DOWNLOAD_FAIL);
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            post(CTShare.DOWNLOAD_NOT);
            return;
        }
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            // Already a local path.
            imagePath = imageUrl;
            post(new File(imageUrl).exists() ? CTShare.DOWNLOAD_SUCCESS : CTShare.DOWNLOAD_FAIL);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(downloadImage(context) ? CTShare.DOWNLOAD_SUCCESS : CTShare.DOWNLOAD_FAIL);
            }
        }, "CTShareImage").start();
    }

    private static boolean needsImage(CTShare.CTShareType shareType) {
        if (shareType == null) {
            return false;
        }
        switch (shareType) {
            case CTShareTypeCopy:
            case CTShareTypeOSMore:
            case CTShareTypeSMS:
            case CTShareTypeEmail:
            case CTShareTypeCancel:
            case CTShareTypeNone:
                return false;
            default:
                return true;
        }
    }

    private File shareFile(Context context, String suffix) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, guid + suffix);
    }

    private boolean saveBitmap(Context context) {
        File file = shareFile(context, ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                imagePath = file.getAbsolutePath();
                return true;
            }
        } catch (IOException ignored) {
        }
        return false;
    }

    private boolean downloadImage(Context context) {
        File file = shareFile(context, ".img");
        Request request = new Request.Builder().url(imageUrl).build();
        try (Response response = IMAGE_CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            imagePath = file.getAbsolutePath();
            return true;
        } catch (IOException | IllegalArgumentException e) {
            file.delete();
            return false;
        }
    }

    private void post(int outcome) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.arg1 = outcome;
        handler.sendMessage(msg);
    }
}
