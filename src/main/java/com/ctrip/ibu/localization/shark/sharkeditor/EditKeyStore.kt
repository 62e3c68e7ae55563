/*
 * Records the app id, Shark key and locale behind one suffixed display string.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

class EditKeyStore (var appid: String,
                    var sharkKey: String,
                    var locale: String
)
