/*
 * Plays the new-order alert sounds through one lazily created shared instance. Its four
 * MediaPlayers are created from raw resources with the application context as soon as that
 * instance is built. playSound then picks one player by a key string.
 */
package com.ctrip.minotro.common;

import android.media.MediaPlayer;

import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

public class EbkMediaPlayerHelper {
    private static EbkMediaPlayerHelper instance;
    //默认新单推送提示音
    private MediaPlayer orderPushPlayer = MediaPlayer.create(EbkAppGlobal.getApplicationContext(), R.raw.order_push);
    //去哪儿新单推送提示音
    private MediaPlayer qunarOrderPushPlayer = MediaPlayer.create(EbkAppGlobal.getApplicationContext(), R.raw.qunar_order_push);
    /**
     * Player used for the raw/tc_order_push key.
     */
    private MediaPlayer tcOrderPushPlayer = MediaPlayer.create(EbkAppGlobal.getApplicationContext(), R.raw.tc_order_push);
    //ATO 新单推送提示音
    private MediaPlayer orderPushAtoPlayer = MediaPlayer.create(EbkAppGlobal.getApplicationContext(), R.raw.order_push_ato);


    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static EbkMediaPlayerHelper getInstance() {
        if (instance == null) {
            instance = new EbkMediaPlayerHelper();
        }
        return instance;
    }

    private EbkMediaPlayerHelper() {
    }

    /**
     * Keys are matched exactly. Any other string, including raw/order_push, starts the default
     * player. A null key throws NullPointerException from the switch.
     */
    public void playSound(String sound) {
        switch (sound) {
            case "raw/tc_order_push":
                tcOrderPushPlayer.start();
                break;
            case "raw/qunar_order_push":
                qunarOrderPushPlayer.start();
                break;
            case "raw/order_push_ato":
                orderPushAtoPlayer.start();
                break;
            default:
                orderPushPlayer.start();
                break;
        }
    }
}
