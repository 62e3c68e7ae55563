/*
 * A CountDownTimer with a fixed one-second interval that passes onTick and onFinish to an optional
 * listener. Events that arrive before a listener is set are dropped.
 */
package com.android.common.utils.collection;

import android.os.CountDownTimer;

/**
 * 倒计时（每秒一次 onTick），结果交给 TimeCountInterface
 */
public class TimeCount extends CountDownTimer {

    private TimeCountInterface timeCountInterface;

    /**
     * @param millisInFuture 总时长，毫秒
     */
    public TimeCount(long millisInFuture) {
        // Example: 60000 ms gives ticks about once per second, then onFinish. Counting begins only
        // after start().
        super(millisInFuture, 1000);
    }

    public void setTimeCountInterface(TimeCountInterface timeCountInterface) {
        this.timeCountInterface = timeCountInterface;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (timeCountInterface != null) timeCountInterface.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        if (timeCountInterface != null) timeCountInterface.onFinish();
    }

    public interface TimeCountInterface {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
