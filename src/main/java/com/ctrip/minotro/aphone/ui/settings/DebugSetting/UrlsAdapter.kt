/*
 * Lists the web URLs held in EbkAppGlobal.webUrls in a RecyclerView, one row per pair of URL and
 * status string. The status picks the row's tag label and colour, and a long press copies the URL
 * to the clipboard and shows a toast. The adapter keeps no list of its own and reads the global
 * list on every count and bind, so row count and content follow whatever that list holds at that
 * moment.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.common.utils.AppUtils
import com.android.common.utils.time.TimeUtils
import com.android.common.utils.toast.ToastUtils
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ebkMSK.app.R

class UrlsAdapter(var activity: WebUrlsActivity) : RecyclerView.Adapter<UrlsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(activity).inflate(R.layout.web_urls_item, null, false))
    }

    override fun getItemCount(): Int {
        return EbkAppGlobal.webUrls.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.urlView.text = EbkAppGlobal.webUrls[position].first
        // Shows the clock time at bind rather than a time stored with the URL, so it changes
        // whenever the row is rebound.
        holder.timeView.text = TimeUtils.getCurrentDate("MM-dd HH:mm")
        // Any status other than these four leaves the tag text and colours as the reused view last
        // had them.
        when (EbkAppGlobal.webUrls[position].second) {
            "first" -> {
                holder.urlView.setTextColor(Color.BLUE)
                holder.tagView.text = "首地址"
                holder.tagView.setTextColor(Color.BLUE)
                holder.timeView.setTextColor(Color.BLUE)
            }
            "fail" -> {
                holder.urlView.setTextColor(Color.RED)
                holder.tagView.text = "加载失败"
                holder.tagView.setTextColor(Color.RED)
                holder.timeView.setTextColor(Color.RED)
            }
            "finish" -> {
                holder.urlView.setTextColor(Color.DKGRAY)
                holder.tagView.text = "加载完成"
                holder.tagView.setTextColor(Color.DKGRAY)
                holder.timeView.setTextColor(Color.DKGRAY)
            }
            "redirect" -> {
                holder.urlView.setTextColor(Color.GRAY)
                holder.tagView.text = "重定向"
                holder.tagView.setTextColor(Color.GRAY)
                holder.timeView.setTextColor(Color.GRAY)
            }
        }
        // The listener reads webUrls with the position captured when the row was bound.
        holder.itemView.setOnLongClickListener {
            ToastUtils.show(activity, "已复制到剪切板")
            AppUtils.copyToClipboard(activity, EbkAppGlobal.webUrls[position].first)
            true
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val urlView: TextView = itemView.findViewById<TextView>(R.id.url)
        val tagView: TextView = itemView.findViewById<TextView>(R.id.url_tag)
        val timeView: TextView = itemView.findViewById<TextView>(R.id.time)
    }
}
