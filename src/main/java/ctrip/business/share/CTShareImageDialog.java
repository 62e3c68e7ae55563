package ctrip.business.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows the picture built for a "build picture" share. The listener and type to report to are set
 * by CTShare before the picture is built; closing the dialog reports a cancel.
 */
public class CTShareImageDialog extends Dialog {
    public static CTShare.CTShareType shareTypeEnum;
    public static CTShare.CTShareResultListener shareResultListener;

    public CTShareImageDialog(Context context, Bitmap image) {
        super(context);
        ImageView view = new ImageView(context);
        view.setAdjustViewBounds(true);
        view.setImageBitmap(image);
        setContentView(view);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (shareResultListener != null) {
                    shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, shareTypeEnum, "取消");
                }
            }
        });
    }
}
