package com.ctrip.ibu.localization.l10n.entity

import android.text.SpannableString

/**
 * 本地化格式化后带有num标记信息的格式化字符串
 */
class L10nNumberSpannableString(localFormatString: String, val number: Number) :
    SpannableString(localFormatString)
