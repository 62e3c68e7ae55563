package com.ctrip.minotro.aphone.deviceInfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

/**
 * Holds what the device fingerprint is collected from, set up by the application at start: the
 * last battery broadcast, the telephony and package managers, and the orientation sensor, whose
 * latest reading the listener keeps.
 */
public class DFingerPrintCollectUtils {

    public static Context instance;
    public static Intent intent;
    public static TelephonyManager tm;
    public static SensorManager sensorManager;
    public static Sensor orientaionSensor;
    public static PackageManager packageManager;

    /** Latest orientation reading (azimuth, pitch, roll in degrees); empty until the first event. */
    public static volatile float[] orientation = new float[0];

    public static final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event != null && event.values != null) {
                orientation = event.values.clone();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /** Battery level in percent from the last battery broadcast, or -1 when there is none. */
    public static int getBatteryPercent() {
        if (intent == null) {
            return -1;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
