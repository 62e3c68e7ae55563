/*
 * Turns a translation key into display text. format builds a SharkDataModel from the key and
 * attributes and looks the text up through coreLogic. It then reports the result to the trace
 * observer and passes it through the filter manager, whose request.format holds the final text.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.model.NormalAccessModel
import com.ctrip.ibu.localization.shark.model.PluralAccessModel
import com.ctrip.ibu.localization.shark.model.SharkAccessModel
import com.ctrip.ibu.localization.util.isPlural

import kotlin.jvm.JvmStatic

object SharkCore {
    @JvmOverloads
    @JvmStatic
    fun format(
            key: String?,
            attributes: Map<SharkAttributesKey, Any?> = SharkDelegation.attributes,
            config: ISharkConfiguration = SharkDelegation
    ): String {
        // A null key returns an empty string before any lookup or tracing happens.
        key ?: return ""
        // generate data model
        val dataModel = SharkDataModel(key, attributes, config)
        // access translate raw text
        val (translate, description) = coreLogic(dataModel)
        observer.onKeyResolved(translate, description, dataModel.traceSource)
        val request = SharkFilterManager.SharkRequest(
                translate,
                description,
                dataModel.traceSource,
                *(dataModel.arguments as Array<out Any>)
        )
        SharkFilterManager.instance.dispatch(request)
        // filter translate raw text
        return if (request.format == null) {
            if (Shark.config.isDebug) request.description.key else ""
        } else {
            if (Shark.config.isDebug && Shark.config.isDoubleTranslation) {
                "${request.format!!} ${request.format!!}"
            } else {
                request.format!!
            }
        }
    }

    /**
     * Models flagged as plural use the plural accessor. A failed lookup still returns the
     * description, paired with null text.
     */
    val coreLogic: (SharkDataModel) -> Pair<String?, SharkDescription> = {
        val access: SharkAccessModel = if (it.isPlural()) PluralAccessModel(it) else NormalAccessModel(it)
        val description = SharkDescription(it.appId, it.locale, it.key)
        access.findTranslation(description) ?: Pair(null, description)
    }

    private val observer: ISharkCoreObserver = SharkTraceUtil

    interface ISharkCoreObserver {
        fun onKeyResolved(value: String?, description: SharkDescription, traceSource: String)
    }
}
