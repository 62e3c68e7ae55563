/*
 * One list row: its channel, row Type, data object and positions (subPosition 0 and parentPosition
 * -1 by default), plus a mutable selection flag.
 */
package com.ctrip.minotro.aphone.ui.reviews

import com.Hotel.MinoTro.sender.model.request.comment.GetThreePartCommentListRequestType

class UiViewModel constructor(val channel: GetThreePartCommentListRequestType.Channel, val type: Type, val dto: Any, val position:Int, val subPosition: Int =0, val parentPosition:Int = -1) {
    var isSelected: Boolean = false

    enum class Type constructor(val code: Int) {
        BORD(0), MAIN(1), PIC(2), REPLY(3), FLOOR(4)
    }
}
