/*
 * Holds one list row's text view and check-mark view, found once, so the ActionSheetChooseDialog
 * adapter can set text, selected state and mark visibility on each bind.
 */
package com.android.common.dialog.ActionSheet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.common.R;

public class ActionSheetChooseViewHolder extends RecyclerView.ViewHolder {
    public final TextView itemTextView;
    public final View itemCheckedImg;

    public ActionSheetChooseViewHolder(View view) {
        super(view);
        itemTextView = view.findViewById(R.id.item_tv);
        itemCheckedImg = view.findViewById(R.id.itemChecked_img);
    }
}
