/*
 * A singleton holding one mutable string setting that any code can read or write.
 */
package com.example.ebkdebug.netWork

object DebugConfig {
    var BOT_HOS = ""
}
