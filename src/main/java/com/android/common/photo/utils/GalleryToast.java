/*
 * Shows a short toast with the given message in the given context.
 */
package com.android.common.photo.utils;

import android.content.Context;
import android.widget.Toast;

public class GalleryToast {
    public void show(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
