/*
 * Holds a list row's single text view, R.id.item_tv, so an adapter can set its text without
 * looking it up again.
 */
package com.android.common.dialog.ActionSheet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.common.R;

public class MultiFirstActionSheetChooseViewHolder extends RecyclerView.ViewHolder {
    public final TextView itemTextView;

    public MultiFirstActionSheetChooseViewHolder(View view) {
        super(view);
        itemTextView = view.findViewById(R.id.item_tv);
    }
}
