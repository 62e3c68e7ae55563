/*
 * Holds the views of one task item: the root as a tappable, tinted container, plus its icon, name
 * and content views found once by id.
 */
package com.ctrip.minotro.aphone.ui.home.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ebkMSK.app.R;

class TaskCardViewHolder extends RecyclerView.ViewHolder {

    public View container;
    public ImageView icon;
    public TextView nameTv;
    public TextView contentTv;

    public TaskCardViewHolder(View itemView) {
        super(itemView);
        // The root view serves as the container whose margin and background the adapter changes.
        container = itemView;
        icon = itemView.findViewById(R.id.task_card_item_icon);
        nameTv = itemView.findViewById(R.id.task_card_item_name);
        contentTv = itemView.findViewById(R.id.task_card_item_content);
    }
}
