/*
 * Holds how a scheme is opened: a SchemeType, a scheme string, an optional AppGrid and parsed
 * query params. The type and scheme getters call their providers on each read and fall back to the
 * stored value only when no provider is set, so a provider overrides any assignment.
 */
package com.ctrip.minotro.aphone.router

class SchemeOption(type: SchemeType = SchemeType.ReactNative,
                    scheme: String = "",
                    grid: AppGrid? = null,
                    typeProvider: (() -> SchemeType)? = null,
                    schemeProvider: (() -> String)? = null)
{
    var type = type
        get() = typeProvider?.invoke() ?: field

    var scheme = scheme
        get() = schemeProvider?.invoke() ?: field

    var uri = ""

    var grid = grid

    var params = HashMap<String, String>()

    var typeProvider = typeProvider
    var schemeProvider = schemeProvider

    /**
     * Replaces uri and params. Text from "#" on is dropped, and only items with exactly one "="
     * are kept, so "p?x=1&y&z=2=3#t" gives just x="1".
     */
    fun parseUri(uriString: String)
    {
        this.uri = uriString

        params.clear()

        var uri = uriString

        //去掉#后面的内容
        val hashIndex = uri.indexOf("#")
        if(hashIndex > -1)
        {
            val hashbang = uri.substring(hashIndex)
            uri = uri.substring(0, hashIndex)
        }

        //把传进来的参数解析成map
        val index = uri.indexOf("?")
        if(index > -1)
        {
            val queryString = uri.substring(index)
            val path = uri.substring(0, index)

            for(item in queryString.substring(1).split("&"))
            {
                val elems = item.split("=")
                if(elems.size == 2)
                {
                    params.put(elems[0], elems[1])
                }
            }
        }
    }
}
