package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.implus.OrderMessage;

/**
 * An order card was tapped (isSelf: the host's own card).
 */
public class OrderMessageClickEvent {
    public final OrderMessage orderDetail;
    public final boolean isSelf;

    public OrderMessageClickEvent(OrderMessage orderDetail, boolean isSelf) {
        this.orderDetail = orderDetail;
        this.isSelf = isSelf;
    }
}
