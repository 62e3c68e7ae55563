/*
 * Lists web URLs: onCreate creates the adapter, then gives the found XRecyclerView a vertical
 * linear layout manager and that adapter.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.common.app.EbkBaseActivityKtFinal
import com.android.common.app.annotation.EbkAddTitleBar
import com.android.common.app.annotation.EbkContentViewRes
import com.ebkMSK.app.R

import common.xrecyclerview.XRecyclerView

@EbkAddTitleBar
@EbkContentViewRes(R.layout.web_urls_activity)
class WebUrlsActivity : EbkBaseActivityKtFinal() {

    /**
     * This is set in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var urlsAdapter: UrlsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        urlsAdapter = UrlsAdapter(this)
        val rvWebUrls = findViewById<XRecyclerView>(R.id.webUrls_rv)
        rvWebUrls.layoutManager = LinearLayoutManager(this)
        // This lookup returns the same view as rvWebUrls, so the layout manager and the adapter
        // end up on one list.
        val rv = findViewById<XRecyclerView>(R.id.webUrls_rv)
        rv.adapter = urlsAdapter
    }

}
