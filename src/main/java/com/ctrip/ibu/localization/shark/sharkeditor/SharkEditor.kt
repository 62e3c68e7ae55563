/*
 * Singleton Shark filter that, when enabled, tags each formatted string with a unique #{n} suffix.
 * It also records which app id, key and locale produced that string, so on-screen text can be
 * traced back to its key.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

import android.text.TextUtils
import com.ctrip.ibu.localization.shark.SharkFilter
import com.ctrip.ibu.localization.shark.SharkFilterManager
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.ILocaleService
import com.ctrip.ibu.localization.site.model.IBULocale
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

object SharkEditor : SharkFilter, ILocaleService.LocaleChangeListener {
  var isEnabled = false
  var isDebugMode = false

  var editKeyStores = HashMap<String, EditKeyStore>()

  var keyCounter = AtomicInteger(0)

  // 移除key附加值，还原原始的key
  fun removeKeySuffix(value : String): String? {
    // Every #{digits} run anywhere in the string is removed, so "Hi#{12}" becomes "Hi".
    if (!TextUtils.isEmpty(value) && value.contains("#")) {
      val pattern3 = Pattern.compile("#\\{(\\d)+\\}")
      val m = pattern3.matcher(value)
      return m.replaceAll("")
    }
    return value
  }

  // 给key增加附加值
  fun appendKeySuffix(key : String?): String? {
    if (TextUtils.isEmpty(key)) {
      return key
    }
    // With the counter at 11, "Hi" becomes "Hi#{12}"; each call yields a fresh number.
    return "$key#{${keyCounter.incrementAndGet()}}"
  }

  override fun process(request: SharkFilterManager.SharkRequest) {
    if(isEnabled) {
      val key = appendKeySuffix(request.format)
      // Suffixed values starting with "key." are still returned but not recorded. For all other
      // values, description must be non-null.
      if(key != null && !key.startsWith("key.")) {
        editKeyStores[key] = EditKeyStore(
          request.description!!.appId,
          request.description!!.key,
          request.description!!.locale)
      }
      request.format = key
    }
  }

  fun registerLocaleListener() {
    IBULocaleManager.getInstance().addLocaleChangeListener(this)
  }

  override fun onLocaleChanged(newLocale: IBULocale?) {
    // Entries are dropped on a locale change, but only after registerLocaleListener has been
    // called.
    editKeyStores.clear()
  }
}
