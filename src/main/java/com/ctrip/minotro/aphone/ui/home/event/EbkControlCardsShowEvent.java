/*
 * An immutable event holding a card view and whether to show it; both fields are final and set
 * only by the constructor.
 */
package com.ctrip.minotro.aphone.ui.home.event;

import android.view.View;

/**
 * 首页卡片是否显示：card 为卡片 View，show 为是否显示
 */
public class EbkControlCardsShowEvent {

    public final View card;
    public final boolean show;

    public EbkControlCardsShowEvent(View card, boolean show) {
        this.card = card;
        this.show = show;
    }
}
