package com.ctrip.ibu.localization.cfg

/**
 * The translation server environment; the name is used as the database name suffix.
 */
enum class SharkEnvType {
    PROD,
    FAT,
    UAT
}
