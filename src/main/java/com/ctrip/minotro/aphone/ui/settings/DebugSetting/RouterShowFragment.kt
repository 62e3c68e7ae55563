/*
 * Loads a route map JSON from the app's assets when the view is set up, parses it with Gson into a
 * RouterEntity, and hands it to RouterShowAdapter for the expandable list.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import android.view.View
import android.widget.ExpandableListView
import com.android.common.app.EbkBaseFragmentKtFinal
import com.android.common.app.annotation.EbkContentViewRes
import com.ebkMSK.app.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

@EbkContentViewRes(R.layout.fragment_router_show)
class RouterShowFragment : EbkBaseFragmentKtFinal() {
  val assetFileName = "arouter-map-of-MinoTroApp.json"

  override fun initViews(view: View) {
    super.initViews(view)
    val type = object : TypeToken<RouterEntity>() {}.type
    // Parsed before the adapter is created, because the adapter reads every field of the entity in
    // its constructor.
    val entity: RouterEntity = Gson().fromJson(readAsset(assetFileName), type)
    (requireView().findViewById<View>(R.id.expandableList) as ExpandableListView).setAdapter(RouterShowAdapter(entity))
  }

  /**
   * Joins the asset's lines with no separators, which JSON tolerates; on IOException the text read
   * up to that point is returned.
   */
  fun readAsset(fileName: String): String {
    val builder = StringBuilder()
    try {
      BufferedReader(InputStreamReader(requireContext().assets.open(fileName))).use { reader ->
        var line: String? = reader.readLine()
        while (line != null) {
          builder.append(line)
          line = reader.readLine()
        }
      }
    } catch (e: IOException) {
    }
    return builder.toString()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
