/*
 * Turns a dotted version into one comparable number, major*100 + minor + patch/1000, and prints it
 * with three decimals.
 */
package com.ctrip.ibu.localization.shark.util;

import android.text.TextUtils;

import java.util.Locale;

public class VersionUtil {
    /**
     * "8.12.3-beta" drops the suffix and gives 800 + 12 + 0.003 = 812.003. Empty gives 0.0, and
     * fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    public static double parseVersion(String version){
        if(!TextUtils.isEmpty(version)){
            if(version.contains("-")){
                version = version.substring(0, version.indexOf("-"));
            }
            double result = 0.0;
            String[] vs = version.split("\\.");
            result += Double.valueOf(vs[0])*100;
            result += Double.valueOf(vs[1]);
            result += Double.valueOf(vs[2])/1000;
            return result;
        }else{
           return 0.0;
        }

    }

    public static String formatVersion(String version){
        return String.format(Locale.CHINA, "%.3f", parseVersion(version));
    }
}
