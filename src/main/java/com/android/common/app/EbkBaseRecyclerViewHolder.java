/*
 * A RecyclerView row holder that binds its ButterKnife-annotated fields to the item view when it
 * is constructed.
 */
package com.android.common.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class EbkBaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public EbkBaseRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
