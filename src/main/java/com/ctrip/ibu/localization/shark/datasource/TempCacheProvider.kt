/*
 * Holds debug-only translations parsed from an XML asset and serves them as a translation source.
 * reloadDebugCache fills a concurrent map keyed by SharkDescription, and getTranslations hands out
 * whichever map is current. Lookups therefore see entries only after a reload has run in debug
 * mode.
 */
package com.ctrip.ibu.localization.shark.datasource

import android.util.Log
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.util.I18nConstant
import com.ctrip.ibu.localization.site.IBULocaleManager
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NodeList
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory

object TempCacheProvider : ISharkDataSource {
    private val debugXmlPath = "dev" + File.separator + "dev_multi_language_key.xml"
    private var debugCache: MutableMap<SharkDescription, String> = ConcurrentHashMap()

    /**
     * Returns the live map and ignores the model. A map obtained before a reload keeps its old
     * contents, because the reload swaps in a new instance.
     */
    override fun getTranslations(model: SharkDataModel): Map<SharkDescription, String> = debugCache

    // Loads the temporary debug translations from the bundled assets file
    @JvmStatic
    internal fun reloadDebugCache() {
        // Outside debug the cache is emptied and left empty. In debug an existing cache is cleared
        // and rebuilt.
        if (!Shark.config.isDebug || debugCache.isNotEmpty()) {
            debugCache.clear()
            if (!Shark.config.isDebug) return
        }

        try {
            Log.i("SharkCache", "i18n开始缓存debug临时翻译")
            val factory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
            debugCache = ConcurrentHashMap()
            val documentBuilder: DocumentBuilder = factory.newDocumentBuilder()
            val doc: Document = Shark.context.assets.open(debugXmlPath).use { documentBuilder.parse(it) }
            val nodeList: NodeList = doc.documentElement.getElementsByTagName("string")
            var i = 0
            val len = nodeList.length
            while (i < len) {
                val e = nodeList.item(i) as Element
                val key: String = e.getAttribute("name")
                val value: String = e.getAttribute("value")
                        .replace("\\n", "\n")
                val locale = IBULocaleManager.getInstance().currentLocale.locale
                // Each entry takes the locale current at load time and I18nConstant.version as its
                // appId, so a later locale change shows up only after another reload.
                debugCache[SharkDescription(I18nConstant.version, locale, key)] = value
                i++
            }
        } catch (e: Exception) {
            // A parse or asset failure is only logged, and entries added before it stay in the
            // cache.
            Log.e("SharkCache", "TempCacheProvider", e)
        }
        Log.i("SharkCache", String.format("i18n缓存了%s条debug临时翻译", (debugCache.size)))
    }
}
