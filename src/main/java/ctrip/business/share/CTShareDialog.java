/*
 * Builds the sheet in code every time onCreateDialog runs, from arguments with defaults when
 * absent: mask 0, no promo and no custom items. A tap on an item sets itemSelected before it is
 * passed to the item listener. notifyCancel clears the cancel listener before calling it. As a
 * result, the cancel button, back press and outside touch together produce at most one cancel
 * call, and none once an item has been selected.
 */
package ctrip.business.share;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The share sheet at the bottom of the screen: an optional promo note, the target buttons
 * (CTShareView) and a cancel button. Arguments: "shareTypes" (mask), "promoModel"
 * (CTSharePromoModel) and "customItems" (list of CTShareCustomItem). Cancelling, by the button or
 * by back/outside touch, calls the cancel listener once.
 */
public class CTShareDialog extends DialogFragment {
    private CTShare.ShareItemButtonSelectedListener itemListener;
    private CTShare.ShareCancelButtonClickedListener cancelListener;
    /**
     * Set on the first item tap; after that, cancelling no longer reaches the cancel listener.
     */
    private boolean itemSelected;

    public CTShareDialog() {
    }

    public void setShareItemButtonSelectedListener(CTShare.ShareItemButtonSelectedListener listener) {
        this.itemListener = listener;
    }

    public void setShareCancelButtonClickedListener(CTShare.ShareCancelButtonClickedListener listener) {
        this.cancelListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty Bundle stands in for missing arguments, so each lookup below falls back to its
        // default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int mask = args.getInt("shareTypes", 0);
        CTSharePromoModel promo = (CTSharePromoModel) args.getSerializable("promoModel");
        // Unchecked cast: the stored value must be an ArrayList of CTShareCustomItem, or this
        // throws ClassCastException.
        ArrayList<CTShareCustomItem> customItems = (ArrayList<CTShareCustomItem>) args.getSerializable("customItems");

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (promo != null && promo.shareBoxNote != null) {
            TextView note = new TextView(getActivity());
            note.setText(promo.shareBoxNote);
            note.setGravity(Gravity.CENTER);
            content.addView(note);
        }
        // Wraps the caller's listener so the tap is recorded before the caller hears of it.
        content.addView(new CTShareView(getActivity(), mask, customItems, new CTShare.ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(View view) {
                itemSelected = true;
                if (itemListener != null) {
                    itemListener.onItemButtonSelected(view);
                }
            }
        }));
        TextView cancel = new TextView(getActivity());
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        // Raw pixels, not dp, so the button's height varies with screen density.
        cancel.setPadding(0, 32, 0, 32);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not go through onCancel, so the listener is told here directly.
                dismiss();
                notifyCancel();
            }
        });
        content.addView(cancel);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // A touch outside the sheet cancels the dialog and therefore reaches onCancel below.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet at
            // the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached by a back press or an outside touch.
        notifyCancel();
    }

    private void notifyCancel() {
        if (!itemSelected && cancelListener != null) {
            CTShare.ShareCancelButtonClickedListener listener = cancelListener;
            // Cleared before the call, so a cancel reported again, even from within the listener,
            // finds null and does nothing.
            cancelListener = null;
            listener.onCancelButtonClicked();
        }
    }
}
