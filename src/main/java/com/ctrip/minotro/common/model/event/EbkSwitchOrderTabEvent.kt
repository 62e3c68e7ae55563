/*
 * A bus event with no payload, identified only by the name string passed to EbkMessageEvent.
 */
package com.ctrip.minotro.common.model.event

import com.android.common.app.rx.bus.event.EbkMessageEvent

class EbkSwitchOrderTabEvent : EbkMessageEvent("EbkSwitchOrderTabEvent")
