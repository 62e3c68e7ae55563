/*
 * Lists the seven environments that EbkUBTAgent maps onto the agent's own environments.
 */
package com.android.common.ubtsdk

enum class Environment {
    PRD,UAT,FWS, LPT, FAT, TEST , DEV
}
