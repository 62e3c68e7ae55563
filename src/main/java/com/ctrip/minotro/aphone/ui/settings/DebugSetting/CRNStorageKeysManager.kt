/*
 * Lists every entry stored under the "EBK_HOTEL" storage domain and lets the user delete one
 * through a context menu. On create it asks storage for all keys asynchronously, turns each entry
 * into a row map and hands the list to the adapter. The adapter keeps its own copy, so every
 * change to dataList is followed by replaceItems. A long press reports its row back through IData,
 * which stores it as currentSelectItem. The delete action then removes that row from storage, from
 * dataList and from the screen.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.common.app.EbkBaseActivityKtFinal
import com.android.common.app.annotation.EbkAddTitleBar
import com.android.common.app.annotation.EbkContentViewRes
import com.android.common.app.annotation.EbkTitle
import com.android.common.utils.toast.ToastUtils
import com.ebkMSK.app.R
import com.orhanobut.logger.Logger
import ctrip.android.basebusiness.db.CTStorage
import ctrip.android.imkit.widget.RecyclerViewDecoration

@EbkAddTitleBar
@EbkContentViewRes(R.layout.crn_storage_keys_manager)
@EbkTitle(R.string.crn_storage_keys_manager)
@Route(path = "/debug/crnStorageKeysManager")
class CRNStorageKeysManager : EbkBaseActivityKtFinal(),IData {
    /**
     * Storage domain used both to fetch and to remove keys; trimDomainPrefix builds the display
     * prefix from the part after "_".
     */
    val DOMAIN = "EBK_HOTEL"
    /**
     * Rows built from storage. onContextItemSelected removes a row by map equality, which picks
     * the right row because each one carries its own stored key.
     */
    val dataList = ArrayList<Map<String, String>>()
    var mAdapter: KeysManagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadKeys()
        initRecyclerView()
    }

    /**
     * Row last long-pressed, set through getCurrentItem; while it is null, the delete action does
     * nothing.
     */
    var currentSelectItem: Map<String, String>? = null
    private fun initRecyclerView() {
        mAdapter = KeysManagerAdapter(this)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.crnStorageKeysManagerView).layoutManager =
            linearLayoutManager
        val decoration = RecyclerViewDecoration()
        decoration.setSize(2)
        decoration.setColor(Color.GRAY)
        findViewById<RecyclerView>(R.id.crnStorageKeysManagerView).addItemDecoration(decoration)
        findViewById<RecyclerView>(R.id.crnStorageKeysManagerView).adapter = mAdapter
        // Registers this activity so that long presses in the list update currentSelectItem.
        mAdapter?.setListener(this)
    }

    private fun loadKeys() {
        CTStorage.getInstance().getAllKeysAsync(
            DOMAIN,
            object : CTStorage.ResultAllKeysCallback {
                override fun onResult(result: MutableMap<String, MutableMap<String, String>>?) {
                    Logger.d(result)
                    // Only the entries under DOMAIN are read from the result, which is keyed by
                    // domain; a missing domain adds no rows.
                    result!!.get(DOMAIN)?.forEach { key ->
                        run {
                            // Each row is a map with "key" (trimmed) and "value", the two entries
                            // the adapter binds, plus "storageKey", the key as stored.
                            var it: MutableMap<String, String> = mutableMapOf()
                            it["key"] = trimDomainPrefix(key.key)
                            it["storageKey"] = key.key
                            it["value"] = key.value
                            dataList.add(it)
                        }
                    }
                    mAdapter?.replaceItems(dataList)
                }
            })
    }

    // Strips the domain suffix (the part after "_") and one separator from the key
    private fun trimDomainPrefix(key: String): String {
        // With DOMAIN "EBK_HOTEL" the suffix is "HOTEL". A longer key starting with it loses its
        // first 6 characters, so "HOTEL_token" becomes "token".
        if (key.startsWith(DOMAIN.substring(DOMAIN.indexOf("_") + 1, DOMAIN.length)) &&
            key.length > DOMAIN.length - DOMAIN.indexOf("_")) {
            return key.substring(
                1 + DOMAIN.substring(DOMAIN.indexOf("_") + 1, DOMAIN.length).length,
                key.length)
        }
        return key
    }

    fun createMenu(menu: Menu) {
        // 添加上下文菜单项
        for (menuItem in intArrayOf(1, 2)) {
            when (menuItem) {
                1 -> menu.add(Menu.NONE, menuItem, Menu.NONE, "删除")
                2 -> menu.add(Menu.NONE, menuItem, Menu.NONE, "编辑")
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                currentSelectItem?.let {
                    // Removal uses the untrimmed "storageKey", because the "key" shown may have
                    // lost its prefix.
                    CTStorage.getInstance().remove(DOMAIN, it["storageKey"])
                    dataList.remove(it)
                    mAdapter?.replaceItems(dataList)
                    ToastUtils.show(this, "删除成功")
                }
            }
        }
        return super.onContextItemSelected(item)
    }

    override fun getCurrentItem(item: Map<String, String>) {
        currentSelectItem = item
    }
}
