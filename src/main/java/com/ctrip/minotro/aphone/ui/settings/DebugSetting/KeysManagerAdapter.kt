/*
 * Binds row maps to list items and shows each row's "key" and "value" entries. replaceItems copies
 * the given list into the adapter's own list and redraws everything, so later changes to the
 * caller's list appear only after another call. Each bound item gets a long-click handler that
 * passes its row map to the listener set by setListener; with no listener, long presses report
 * nothing.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ebkMSK.app.R

class KeysManagerAdapter(val context: Context) :
    RecyclerView.Adapter<VH>() {
    private val items = ArrayList<Map<String, String>>()
    private var listener: IData? = null

    fun setListener(listener: IData) {
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            LayoutInflater.from(context).inflate(R.layout.item_crn_storage_key, parent, false)
            , context)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val currentItem = items[position]
        holder.tvCRNStorageKeyName?.text = currentItem["key"]
        holder.tvCRNStorageKeyValue?.text = currentItem["value"]
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                listener?.getCurrentItem(currentItem)
                // Returns false so the long press is not consumed and the view's default
                // long-click handling still runs.
                return false;
            }
        })
    }

    override fun onViewRecycled(holder: VH) {
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder)
    }


    fun replaceItems(newItems: ArrayList<Map<String, String>>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
