/*
 * Calls EbkPushManager.startBaiDuPush whenever the clock ticks, the time is set or the time zone
 * changes. The first broadcast each instance receives is dropped. A new receiver therefore starts
 * acting only from its second delivery.
 */
package com.android.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkPushManager;

import java.util.Calendar;

public class EbkTimeTickReceiver extends BroadcastReceiver {
    private boolean isFirst = true;
    private Calendar currCalendar;

    public EbkTimeTickReceiver() {
        isFirst = true;
        currCalendar = Calendar.getInstance();
    }

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The first delivery is skipped whatever its action, and isFirst is never set back to
        // true.
        if (isFirst) {
            isFirst = false;    //skip the first broadcast
            return;
        }
        if(intent==null) {
            return;
        }
        String action = intent.getAction();

        // Any other action is ignored, as is an intent with no action.
        if (!StringUtils.equals(action, Intent.ACTION_TIME_TICK)
                && !StringUtils.equals(action, Intent.ACTION_TIME_CHANGED)
                && !StringUtils.equals(action, Intent.ACTION_TIMEZONE_CHANGED)) return;

        // currCalendar is only refreshed to the current time here; this class does not read it.
        currCalendar.setTimeInMillis(System.currentTimeMillis());
        EbkPushManager.startBaiDuPush();
    }
}
