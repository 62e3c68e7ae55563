/*
 * Represents one storage-key row with optional name and value text views, and registers itself as
 * the row's context-menu listener so that the hosting storage keys screen builds the menu.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import android.content.Context
import android.view.ContextMenu
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ebkMSK.app.R

import kotterknife.bindOptionalView

class VH(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView),
    View.OnCreateContextMenuListener {

    init {
        itemView.setOnCreateContextMenuListener(this)
    }

    /**
     * The view is looked up lazily from itemView and is null if the row layout lacks this id.
     */
    val tvCRNStorageKeyName: TextView? by bindOptionalView(R.id.tvCRNStorageKeyName)

    val tvCRNStorageKeyValue: TextView? by bindOptionalView(R.id.tvCRNStorageKeyValue)

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // If the constructor context is not a CRNStorageKeysManager, the cast throws
        // ClassCastException when the menu opens.
        if (menu != null) {
            // The hosting context is expected to be the storage keys screen
            (context as CRNStorageKeysManager).createMenu(menu)
        }
    }
}
