/*
 * Builds a popup editor for a localized view: it shows the view's key and current translation and
 * lets the user edit the text. The preview button passes the edited text to a PopupWindowClick
 * listener, and the cancel button dismisses the popup. show2 opens it just above the target view,
 * or closes it if it is already open.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.ibu.localization.android.R;

public class I18nPopupWindow extends PopupWindow {

    public interface PopupWindowClick {
        void onPreview(String previewText);

        void onSubmit(String submitText);
    }

    /**
     * Set through setPopupWindowClick. While it is null, preview clicks do nothing.
     */
    private PopupWindowClick listener;

    private TextView keyView;
    private EditText textEditor;
    private View popupView;

    public I18nPopupWindow(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.ibu_base_view_multilan_popwindow, null);

        setContentView(popupView);
        // The width is the screen width less 200 pixels, for example 880 px on a screen 1080 px
        // wide. The height follows the content.
        setWidth(context.getResources().getDisplayMetrics().widthPixels - 200);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Made focusable so the EditText inside can take keyboard input.
        setFocusable(true);

        Button popupPreviewBtn = (Button) popupView.findViewById(R.id.tv_preview);
        final Button popupSubmitBtn = (Button) popupView.findViewById(R.id.tv_submit);
        Button popupCancelBtn = (Button) popupView.findViewById(R.id.tv_cancel);

        textEditor = (EditText) popupView.findViewById(R.id.etPopupText);
        keyView = (TextView) popupView.findViewById(R.id.i18n_dialog_key);

        popupPreviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPreview(textEditor.getText().toString());
                }
            }
        });

        popupSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(popupSubmitBtn.getContext(), "修改接口无法使用。。。", Toast.LENGTH_SHORT).show();
            }
        });

        popupCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPopupWindowClick(PopupWindowClick listener) {
        this.listener = listener;
    }

    // Shows the editor above the given view, or dismisses it when already showing
    public void show2(II18nView i18nView) {
        if (!isShowing()) {
            // Despite its name, this holds the translated text. It is used only to put the cursor
            // at the end of the prefilled text.
            String key = i18nView.getI18nText();

            int[] location = new int[2];
            i18nView.getI18nView().getLocationOnScreen(location);
            textEditor.setText(i18nView.getI18nText());
            keyView.setText(i18nView.getI18nKey());

            if (!TextUtils.isEmpty(key)) {
                textEditor.setSelection(key.length());
            }

            // measure(0, 0) measures with an unspecified size, which makes the content height
            // known before the popup is placed.
            popupView.measure(0, 0);
            // Subtracting the measured height puts the popup's bottom edge at the view's top. For
            // example, a view at y=600 and a popup 250 px tall give y=350.
            showAtLocation(i18nView.getI18nView(), Gravity.NO_GRAVITY,
                    location[0], location[1] - getContentView().getMeasuredHeight());
        } else {
            dismiss();
        }
    }
}
