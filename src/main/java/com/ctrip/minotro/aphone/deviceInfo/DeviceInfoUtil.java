/*
 * Gathers device, network, telephony, storage, CPU, battery, sensor and installed-app information
 * on Android, returning each item either as a plain value or as a "|"-separated record. Most
 * getters are independent static calls that ask a system service from the given Context, read a
 * /proc or /sys file, or read a Build field. When a value or permission is missing they substitute
 * "unknown", "-", null or 0. System properties are read by reflection through one lazily loaded
 * class reference cached in a static field. getBuildDetails, getHardwareFeatureInfo,
 * getCpuSensorInfo, getDeviceSummary and getNetworkDetail each join several private helpers into
 * one record whose field order is fixed by the code.
 */
package com.ctrip.minotro.aphone.deviceInfo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfoUtil {

    /**
     * ro.build.xxx系列的字段
     */
    private static final String buildPropertyKeys[] = {"ro.build.product", "ro.product.cpu.abi", "ro.product.cpu.abi2",
            "ro.build.description",};

    /**
     * 电池信息文件是否存在的标记
     */
    private static String getBatteryFileFlags() {
        // Each path yields one "1" or "0" followed by "|", in array order; for example,
        // voltage_now present and temp absent gives "1|0|". The trailing separator lets
        // getStatePropsInfo append this string directly after its own fields.
        String[] batteryFiles = {
                "/sys/class/power_supply/battery/voltage_now", "/sys/class/power_supply/battery/temp",};

        StringBuilder sb = new StringBuilder();
        for (String batteryFile : batteryFiles) {
            int flag = new File(batteryFile).exists() ? 1 : 0;
            sb.append(flag);
            sb.append("|");
        }

        return sb.toString();
    }

    /**
     * 内核版本
     *
     * @return The kernel version, "unknown" if it cannot be parsed, or null on read error
     */
    public static String getKernelVersion() {

        try {
            BufferedReader reader;
            String rawKernelVersion;

            // Only the first line of /proc/version is read, and the reader is closed in the
            // finally block even if readLine throws. An IOException from opening or reading makes
            // the method return null rather than "unknown".
            reader = new BufferedReader(new FileReader("/proc/version"), 256);
            try {
                rawKernelVersion = reader.readLine();
            } finally {
                reader.close();
            }

            // Group 1 captures the kernel release, group 2 the text in the first parentheses,
            // group 3 the "#" build number, and group 4 everything from the first weekday
            // abbreviation to the end of the line. The parenthesised gcc part and the flags before
            // the weekday are matched but not kept, and group 5, the weekday alone, is not used.
            Pattern PROC_VERSION_REGEX = Pattern.compile("Linux version (\\S+) \\((\\S+?)\\) (?:\\(gcc.+? \\)) (#\\d+) (?:.*?)?((Sun|Mon|Tue|Wed|Thu|Fri|Sat).+)");

            Matcher m = PROC_VERSION_REGEX.matcher(rawKernelVersion);
            // matches() requires the whole line to fit the pattern, so a kernel string without a
            // "(gcc ... )" block or a weekday yields "unknown".
            if (!m.matches()) {
                return "unknown";
            } else if (m.groupCount() < 4) {
                return "unknown";
            } else {
                // The result has three lines: the release, then group 2 and the build number
                // separated by a space, then the timestamp text.
                return (m.group(1) + "\n" + //$NON-NLS-1$
                        m.group(2) + " " + m.group(3) + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        m.group(4));
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 系统体系结构
     *
     * @return CPU架构 结构
     */
    public static String getOsArch() {
        return System.getProperty("os.arch");
    }

    /**
     * 统计常见路径中不存在su的个数
     *
     * @return 不存在su的路径数
     */
    public static int countNonRootPaths() {
        // Counts how many of the eight listed directories lack an "su" file. A result of 8 means
        // none was found, and each su that is present lowers the count by one. Only existence is
        // checked, not whether the file is executable.
        int nonRootGuessCount = 0;
        String suPaths[] = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
                "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/",};
        String suName = "su";
        for (int i = 0; i < suPaths.length; i++) {
            String suPath = suPaths[i] + suName;
            File file = new File(suPath);
            boolean su_not_exist = !file.exists();
            if (su_not_exist) {
                nonRootGuessCount++;
            }
        }
        return nonRootGuessCount;
    }

    /**
     * Returns null on every call without reading any device state. The other getUnavailable
     * methods behave the same way, returning null or 0.
     */
    public static String getUnavailableC() {
        return null;
    }

    /**
     * SIM卡序列号
     *
     * @param context
     * @return SIM卡序列号
     */
    public static String getSimSerialNumber(Context context) {
        String simSerialNumber = null;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A missing phone-state permission surfaces as a SecurityException, which is swallowed so
        // the method reports "unknown", exactly as for a null serial.
        try {
            simSerialNumber = telephonyManager.getSimSerialNumber();
        } catch (SecurityException e) {
        }
        return simSerialNumber == null ? "unknown" : simSerialNumber;
    }

    public static String getUnavailableD() {
        return null;
    }

    /**
     * 显示版本号
     *
     * @return 显示版本
     */
    public static String getDisplayVersion() {
        return android.os.Build.DISPLAY;
    }

    /**
     * wifi的mac地址
     *
     * @param context
     * @return wifi的mac地址
     */
    public static String getWifiMacAddress(Context context) {
        // A null MAC from the connection info becomes "unknown". The Context must provide a Wi-Fi
        // service, since neither the manager nor the WifiInfo is null-checked here.
        String wifiMacAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress();
        return wifiMacAddress == null ? "unknown" : wifiMacAddress;
    }

    public static String getUnavailableE() {
        return null;
    }

    /**
     * 品牌
     *
     * @return
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 网络类型
     *
     * @param context
     * @return 网络类型 eg 3G LTE
     */
    public static String getNetworkSubtype(Context context) {
        // The subtype name, for example "LTE", is returned only when the active network's type
        // name is exactly "MOBILE" and the subtype is non-empty. Wi-Fi, no active network, or an
        // empty subtype all give "unknown".
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        String netType = activeNetInfo == null ? "" : activeNetInfo.getTypeName();
        String subNetType = activeNetInfo == null ? "" : activeNetInfo.getSubtypeName();
        return "MOBILE".equals(netType) && !TextUtils.isEmpty(subNetType) ? subNetType : "unknown";
    }

    /**
     * 序列号
     *
     * @return 序列号
     */
    public static String getSerial() {
        return android.os.Build.SERIAL;
    }

    public static String getUnavailableF() {
        return null;
    }

    /**
     * 手机号码
     *
     * @param context
     * @return 手机号码
     */
    public static String getPhoneNumber(Context context) {
        String lineltNumber = null;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Follows the same pattern as getSimSerialNumber: a SecurityException or a null line
        // number both become "unknown". An empty string from the service is returned as is.
        try {
            lineltNumber = telephonyManager.getLine1Number();
        } catch (SecurityException e) {
        }
        return lineltNumber == null ? "unknown" : lineltNumber;
    }

    public static String getUnavailableG() {
        return null;
    }

    /**
     * 网络运营商
     *
     * @param context
     * @return 网络参数 eg：46001
     */
    public static String getNetworkOperator2(Context context) {
        // Returns the raw MCC+MNC digits of the registered network, for example "46001", with no
        // fallback value.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperator();
    }

    /**
     * 电量
     *
     * @param context
     * @return 获得剩余电量 0-100
     */
    public static float getBatteryLevel(Context context) {

        // The receiver does nothing. Registering it for ACTION_BATTERY_CHANGED only serves to get
        // the sticky broadcast's current Intent back from registerReceiver, and it is unregistered
        // below so it does not stay attached to the context.
        BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        //register the receiver
        Intent batteryStatus = context.registerReceiver(
                batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        //check the level of the charge
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The integer arithmetic runs before the float conversion, so the fraction is truncated:
        // level 57 with scale 100 gives 57.0, and level 2 with scale 3 gives 66.0. Missing extras
        // default to level 0 and scale 100, giving 0.0.
        float batteryPct = (level * 100 / scale);
        //unregister the receiver
        context.unregisterReceiver(batteryReceiver);
        return batteryPct;
    }

    /**
     * 扫描到的wifi列表
     *
     * @param context
     * @return 最多3个wifi的SSID与BSSID
     */
    public static List<WifiMacInfo> getScanWifiList(Context context) {
        WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // Takes at most the first three scan results, in the order the system returns them. Fewer
        // results give a shorter list, and no results give an empty list.
        List<ScanResult> results = mWifi.getScanResults();
        List<WifiMacInfo> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (i < results.size()) {
                list.add(new WifiMacInfo(results.get(i).SSID, results.get(i).BSSID));
            }
        }
        return list;
    }

    public static String getPlatformName() {
        return "android";
    }

    /**
     * 设备型号
     *
     * @return 获取设备型号:
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getUnavailableA(PackageManager mPackageManager) {
        return null;
    }

    public static long getUnavailableLong() {
        return 0L;
    }

    public static String getUnavailableB(PackageManager mPackageManager) {
        return null;
    }

    /**
     * densityDpi
     *
     * @param context
     * @return 显示屏幕的 denstity
     */
    public static int getDensityDpi(Context context) {
        // Uses the display metrics of the context's resources; for example, an xxhdpi screen
        // reports 480.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.densityDpi;
    }

    /**
     * CPU最大频率
     *
     * @return CPU最大频率
     */

    public static String getCpuMaxFreq() {
        try {
            // Reads only cpu0's maximum-frequency line as raw text, which the kernel reports in
            // kHz. Any exception, including a missing cpufreq file, returns null.
            RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
            String value = reader.readLine();
            reader.close();
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getUnavailableEe() {
        return null;
    }

    /**
     * 充电状态
     *
     * @param context
     * @return 充电状态
     */
    public static String getChargingStatus(Context context) {
        BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        // As in getBatteryLevel, the empty receiver is registered only to obtain the sticky
        // battery Intent, and it is unregistered before returning.
        Intent intent = context.registerReceiver(
                batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // -1 is the default when the Intent has no status extra, and it maps to "unknown".
        // Statuses not listed in the switch, such as not-charging, reach default and keep the
        // initial "Unplugged".
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        String isCharging = "Unplugged";
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                isCharging = "Charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                isCharging = "Unplugged";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                isCharging = "Fully Charged";
                break;
            case -1:
                isCharging = "unknown";
                break;
            default:
                break;
        }
        context.unregisterReceiver(batteryReceiver);
        return isCharging;
    }

    /**
     * 系统版本号
     *
     * @return 系统的版本名
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getUnavailableJ() {
        return null;
    }

    /**
     * 查询GSM基带版本号
     *
     * @return GSM基带版本号
     */
    public static String getBasebandVersion() {
        // An unset property gives "unknown", while a reflection failure inside
        // getSystemPropertyOrDefault gives null instead.
        return getSystemPropertyOrDefault("gsm.version.baseband", "unknown");
    }

    public static String getUnavailableJj() {
        return null;
    }

    /**
     * 设备IMEI
     *
     * @param context
     * @return IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Unlike getSimSerialNumber, this also turns an empty IMEI string into "unknown",
            // because TextUtils.isEmpty covers both null and "".
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
        }
        return TextUtils.isEmpty(deviceId) ? "unknown" : deviceId;
    }

    /**
     * 手机基站信息
     *
     * @param context
     * @return List<CellInfo>
     */
    public static List<CellInfo> getCellInfoList(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The list is returned empty when there is no TelephonyManager, no cell location
        // (including after a SecurityException), a location of another type, or an empty network
        // operator.
        List<CellInfo> list = new ArrayList<>();
        if (tm == null) {
            return list;
        }
        CellLocation location = null;
        try {
            location = tm.getCellLocation();
        } catch (SecurityException e) {
        }
        if (location != null && location instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
            if (gsmCellLocation == null) {
                return list;
            }

            if (tm.getNetworkOperator() == null || tm.getNetworkOperator().length() == 0) {
                return list;
            }

            CellInfo cellInfo = new CellInfo();
            try {
                // The operator string is split into MCC and two-digit MNC: "46001" gives MCC 460
                // and MNC 1. A string shorter than five characters, or one with non-digits,
                // throws; the catch then falls back to MCC 460, with MNC 0 for GPRS/EDGE and 1
                // otherwise.
                cellInfo.setMcc(Integer.parseInt(tm.getNetworkOperator().substring(0, 3)));
                cellInfo.setMnc(Integer.parseInt(tm.getNetworkOperator().substring(3, 5)));
            } catch (Throwable e) {
                cellInfo.setMcc(460);
                int networkType = tm.getNetworkType();
                if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                        || networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    cellInfo.setMnc(0);
                } else {
                    cellInfo.setMnc(1);
                }
            }

            String rad = "gsm";
            // The radio type depends only on the current network type: GPRS and EDGE count as
            // "gsm", and every other type, LTE included, is labelled "wcdma".
            int networkType = tm.getNetworkType();
            if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
                rad = "gsm";
            } else {
                rad = "wcdma";
            }

            cellInfo.setCellId(gsmCellLocation.getCid());
            cellInfo.setLac(gsmCellLocation.getLac());
            cellInfo.setRadioType(rad);

            // The serving cell is added first, so any neighbouring cells follow it in the list.
            list.add(cellInfo);

            List<NeighboringCellInfo> infoLists = null;
            try {
                infoLists = tm.getNeighboringCellInfo();
            } catch (SecurityException e) {
            }
            if (infoLists != null) {
                // Each neighbour copies the serving cell's MCC, MNC and radio type, and takes only
                // its cid and lac from the neighbour entry.
                for (NeighboringCellInfo info : infoLists) {
                    CellInfo cellInfoTmp = new CellInfo();
                    cellInfoTmp.setCellId(info.getCid());
                    cellInfoTmp.setMcc(cellInfo.getMcc());
                    cellInfoTmp.setMnc(cellInfo.getMnc());
                    cellInfoTmp.setLac(info.getLac());
                    cellInfoTmp.setRadioType(rad);
                    list.add(cellInfoTmp);
                }
            }
        } else if (location != null && location instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;

            if (cdmaCellLocation == null) {
                return list;
            }

            if (tm.getNetworkOperator() == null || tm.getNetworkOperator().length() == 0) {
                return list;
            }

            CellInfo cellLocation = new CellInfo();
            try {
                // For CDMA the whole operator string is parsed as the MCC, falling back to 460 if
                // it is not a number. The system id is stored as MNC, the network id as LAC, and
                // the base station id as cell id.
                cellLocation.setMcc(Integer.parseInt(tm.getNetworkOperator()));
            } catch (Throwable e) {
                cellLocation.setMcc(460);
            }
            cellLocation.setCellId(cdmaCellLocation.getBaseStationId());
            cellLocation.setLac(cdmaCellLocation.getNetworkId());
            cellLocation.setMnc(cdmaCellLocation.getSystemId());
            cellLocation.setRadioType("cdma");
            list.add(cellLocation);
        }

        return list;
    }

    public static String getUnavailableM(Context context) {
        return null;
    }

    public static String getUnavailableO() {
        return null;
    }

    /**
     * 分辨率 《屏幕分辨率》^
     *
     * @param context
     * @return 宽,高
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Formatted as "width,height" in pixels from the resource display metrics, for example
        // "1080,1920".
        return metrics.widthPixels + "," + metrics.heightPixels;
    }

    public static String getUnavailableP() {
        return null;
    }

    /**
     * 当前系统音量
     *
     * @param audioManager
     * @return
     */
    public static float getVolumePercent(AudioManager audioManager) {
        // Integer division truncates before the float conversion: volume 7 of a maximum of 15
        // gives 700 / 15 = 46, returned as 46.0.
        return (audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) * 100)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
    }

    public static String getUnavailableQ() {
        return null;
    }

    /**
     * 获取当前连接的wifi 信息
     *
     * @param context
     * @return WifiInfo
     */
    @SuppressLint("MissingPermission")
    public static List<ConnectWifiInfo> getConnectWifiInfo(Context context) {
        // Returns null, not an empty list, when there is no Wi-Fi service, no connection info or
        // no BSSID, so callers must null-check. Otherwise it returns one entry holding the current
        // connection's SSID, RSSI and BSSID.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        if (info.getBSSID() == null) {
            return null;
        }
        new ArrayList<>();
        // Collections.singletonList is immutable, so callers cannot add to the returned list.
        return Collections.singletonList(new ConnectWifiInfo(info.getSSID(), info.getRssi(), info.getBSSID()));
    }

    public static String getUnavailableR() {
        return null;
    }

    /**
     * 获得CPU的个数
     *
     * @return CPU核心数
     */
    public static int getCpuCoreCount() {
        // Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Check if filename is "cpu", followed by one or more digits
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        // Counts directory entries named "cpu" followed by digits, so cpu0 through cpu7 give 8.
        // Siblings such as cpufreq or cpuidle do not match the pattern and are ignored.
        return Integer.valueOf(new File("/sys/devices/system/cpu/")
                .listFiles(new CpuFilter()).length);
    }

    public static String getUnavailableT() {
        return null;
    }

    public static int getZeroCount() {
        return 0;
    }

    /**
     * IMSI
     *
     * @param context
     * @return IMSI
     */
    @SuppressLint("MissingPermission")
    public static String getSubscriberId(Context context) {
        String subscriberId = null;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Returns the IMSI or null; unlike the other telephony getters in this class, there is
            // no "unknown" substitution.
            subscriberId = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
        }
        return subscriberId;
    }

    /**
     * 是否漫游
     *
     * @return 1时，标识是漫游
     */
    @SuppressLint("MissingPermission")
    public static int getRoamingFlag(TelephonyManager telephonyManager) {
        // Returns 1 when the phone reports roaming and 0 otherwise, using the TelephonyManager the
        // caller passes in.
        return telephonyManager.isNetworkRoaming() ? 1 : 0;
    }

    public static String getUnavailableV() {
        return null;
    }

    /**
     * ip地址
     *
     * @param context
     * @return ip
     */
    public static String getIpAddress2(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    public static String getUnavailableW() {
        return null;
    }

    public static String getUnavailableX() {
        return null;
    }

    /**
     * 外部存储空间大小
     *
     * @return String 外部可用空间字节数@外部总空间字节数
     */
    public static String getStorageInfo() {
        // 获取外部存储空间
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The result is "available bytes@total bytes" for the external storage volume. For
        // example, 1000 free and 2000 total blocks of 4096 bytes give "4096000@8192000". The
        // products are computed as long, so large volumes do not overflow int.
        long availableBlocks = statFs.getAvailableBlocks();
        long blockSize = statFs.getBlockSize();
        long allBlocks = statFs.getBlockCount();

        return availableBlocks * blockSize + "@" + allBlocks * blockSize;
    }

    /**
     * Divides each operand by 1024 before multiplying, truncating each one: 4096 and 2048000 give
     * 4 * 2000 = 8000.
     */
    private static long multiplyKb(long num1, long num2) {
        return (num1 / 1024) * (num2 / 1024);
    }

    public static String getUnavailableY() {
        return null;
    }

    public static String getUnavailableZ() {
        return null;
    }

    /**
     * Build中的Fingerprint属性
     *
     * @return Build中的Fingerprint属性
     */
    public static String getFingerprint() {
        return android.os.Build.FINGERPRINT;
    }

    /**
     * Returns a fixed decimal string; nothing is computed.
     */
    public static String getPiConstant() {
        return "3.141592653589793238462643";
    }

    public static String getUnavailableI() {
        return null;
    }

    /**
     * 版本号
     *
     * @return "1.0"
     */
    public static final String getVersionString() {
        // Always "1.0", regardless of the app or the OS.
        return "1.0";
    }

    /**
     * Filled once by getSystemPropertiesClass and shared by every system-property read. It stays
     * null if the class cannot be loaded, so each later call retries the lookup.
     */
    private static Class sysPropsClass;

    private static final synchronized Class getSystemPropertiesClass() {
        // The method is synchronized on the class, so two concurrent first callers cannot both
        // load the class and write the cached field at once.
        try {
            if (sysPropsClass == null) {
                sysPropsClass = Class.forName("android.os.SystemProperties");
            }
            return sysPropsClass;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static final String getSystemProperty(String key) {
        try {
            // If the class failed to load, calling getDeclaredMethod on null throws
            // NullPointerException. The catch turns that, like any other reflection failure, into
            // a logged error and a null result.
            return getSystemPropertiesClass()
                    .getDeclaredMethod("get", new Class[]{String.class}).invoke(null, key).toString();
        } catch (Exception e) {
            Log.e("", "", e);
        }
        return null;
    }

    /**
     * 读取系统属性，不存在时返回默认值
     *
     * @param key
     * @param defaultValue
     * @return value
     */
    public static final String getSystemPropertyOrDefault(String key, String defaultValue) {
        try {
            // Same reflective path using the two-argument get, which returns defaultValue when the
            // key is unset. Only a loading or reflection failure returns null.
            return getSystemPropertiesClass()
                    .getDeclaredMethod("get",
                            new Class[]{String.class, String.class}).invoke(null, key, defaultValue).toString();
        } catch (Exception e) {
            Log.e("", "", e);
        }
        return null;
    }

    private static final String getBuildPropsInfo() {
        // Appends the four ro.* values in array order, each followed by "|", then the fixed fields
        // "1|0|". A failed read appears as the text "null".
        StringBuffer sb = new StringBuffer(200);
        for (String str : buildPropertyKeys) {
            sb.append(getSystemProperty(str));
            sb.append("|");
        }

        sb.append("1");
        sb.append("|");
        sb.append(0);
        sb.append("|");
        return sb.toString();
    }

    /**
     * 状态属性字段
     */
    private static final String statePropertyKeys[] = {"sys.usb.config", "sys.usb.config", "sys.usb.state",
            "gsm.version.baseband", "gsm.version.ril-impl", "wifi.interface", "gsm.sim.state", "gsm.sim.state.2",};

    private static final String getStatePropsInfo() {
        StringBuffer sb = new StringBuffer(200);
        // Appends eight property values in array order, each followed by "|", then the battery
        // file flags, for example "...|1|0|". "sys.usb.config" is listed twice, so its value
        // occupies two fields.
        for (String str : statePropertyKeys) {
            sb.append(getSystemProperty(str));
            sb.append("|");
        }

        sb.append(getBatteryFileFlags());
        return sb.toString();
    }

    /**
     * featureName字段
     */
    private static final String featureNames[] = {"android.hardware.wifi", "android.hardware.bluetooth",
            "android.hardware.bluetooth_le", "android.hardware.telephony", "android.hardware.usb.accessory",
            "android.hardware.location.gps", "android.hardware.nfc", "android.hardware.sensor.accelerometer",
            "android.hardware.sensor.accelerometer", "android.hardware.sensor.gyroscope",};

    private static final String getFeatureFlags(Context context) {
        // Produces one 1/0 per entry of featureNames, each followed by "|", giving ten fields. The
        // accelerometer feature is listed twice and so yields two identical fields.
        PackageManager manager = context.getPackageManager();
        StringBuilder sb = new StringBuilder(1000);
        for (String str : featureNames) {
            sb.append(booleanToInt(manager.hasSystemFeature(str)));
            sb.append("|");
        }
        return sb.toString();
    }

    private static final int booleanToInt(boolean bool) {
        return bool ? 1 : 0;
    }

    /**
     * 设备版本信息 ^
     *
     * @param context
     * @return deviceBulid
     */
    public static final String getBuildDetails(Context context) {
        final String sep = "|";

        StringBuilder sb = new StringBuilder(1000);
        // Writes sixteen fields from Build and the current locale, each followed by "|", then the
        // build property fields. This order defines the record layout, so inserting or moving a
        // field shifts every later position.
        sb.append(Build.BOARD).append(sep) // 主板
                .append(Build.BRAND).append(sep) // 品牌
                .append(Build.PRODUCT).append(sep)
                .append(Build.DEVICE).append(sep) // 对应指定设备
                .append(Build.ID).append(sep)
                .append(context.getResources().getConfiguration().locale.getLanguage()).append(sep) // 语言
                .append(context.getResources().getConfiguration().locale.getCountry()).append(sep) // 国家
                .append(Build.MANUFACTURER).append(sep) // 厂商
                .append(Build.MODEL).append(sep) // 型号
                .append(Build.VERSION.RELEASE).append(sep) // 版本号
                .append(Build.VERSION.SDK_INT).append(sep) // API 级别
                .append(Build.TAGS).append(sep) // 描述build的标签
                .append(Build.FINGERPRINT).append(sep)
                .append(Build.HARDWARE).append(sep)
                .append(Build.HOST).append(sep)
                .append(Build.TYPE).append(sep)
                .append(getBuildPropsInfo());

        return sb.toString();
    }

    /**
     * 系统状态属性、电池文件标记与硬件特性标记
     *
     * @param context
     * @return 以|分隔的状态属性值、电池文件是否存在(1/0)、各硬件特性是否支持(1/0)
     */
    public static final String getHardwareFeatureInfo(Context context) {
        final String sep = "|";

        StringBuilder sb = new StringBuilder(1000);
        // The state properties already end with "|" from the battery flags, so the extra separator
        // leaves an empty field before the feature flags, as in "...|1|0||1|1|...".
        sb.append(getStatePropsInfo()).append(sep).append(getFeatureFlags(context));
        return sb.toString();
    }

    /**
     * 中央处理器信息与传感器信息
     *
     * @param context
     * @return <BR>/proc/cpuinfo中包含：①Processor ②Hardware ③processors 整型数量
     * <BR>TYPE_ACCELEROMETER/TYPE_GRAVITY类型默认传感器的NAME/VENDOR
     */
    public static final String getCpuSensorInfo(Context context) {
        final String sep = "|";

        try {
            StringBuilder sb = new StringBuilder(1000);
            String line;
            String serial = null;
            String pro = null;// Processor
            int processorCount = 0;

            // Scans every line of /proc/cpuinfo. Lines starting with lowercase "processor" are
            // counted as cores, while "Processor" and "Hardware" lines are parsed, and a later
            // match overwrites an earlier one.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.startsWith("processor")) {
                        processorCount++;
                    }
                    if (line.startsWith("Processor")) {
                        // lastIndexOf(':') + 2 skips the colon and the single space after it, so
                        // "Hardware\t: X1" yields "X1".
                        pro = line.substring(line.lastIndexOf(':') + 2);
                    }
                    if (line.startsWith("Hardware")) {
                        serial = line.substring(line.lastIndexOf(':') + 2);
                    }
                }
            } finally {
                bufferedReader.close();
            }

            // A field that was never found prints as "null", so the record always starts with
            // three fields: Processor|Hardware|count|.
            sb.append(pro).append(sep) // Processor
                    .append(serial).append(sep) // Hardware
                    .append(processorCount).append(sep); // processors

            SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); // 传感器管理
            // Each sensor contributes two fields, name and vendor, or "-|-|" when the device has
            // no default sensor of that type, which keeps the field count fixed.
            Sensor loggerSensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 获取加速度传感器类型，加速度计
            if (loggerSensor != null) {
                sb.append(loggerSensor.getName()).append(sep)
                        .append(loggerSensor.getVendor()).append(sep);
            } else {
                sb.append("-").append(sep).append("-").append(sep); // 无加速度计传感器
            }

            loggerSensor = sensorMgr.getDefaultSensor(Sensor.TYPE_GRAVITY); // 获取重力传感器类型
            if (loggerSensor != null) {
                sb.append(loggerSensor.getName()).append(sep)
                        .append(loggerSensor.getVendor()).append(sep);
            } else {
                sb.append("-").append(sep).append("-").append(sep); // 无重力传感器
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unreadable cpuinfo file, returns the exception message in
            // place of the record. Callers can tell the two apart only by the missing "|" layout.
            return e.getLocalizedMessage();
        }
    }

    /**
     * 设备摘要信息 ^
     *
     * @param context
     * @return <BR>IMEI|IMSI|-|高*宽|data容量|外部存储容量|Mac地址|SIM运营商|网络类型
     */
    @SuppressLint("MissingPermission")
    public static final String getDeviceSummary(Context context) {
        final String sep = "|";
        TelephonyManager mPhoneMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE); // 电话管理

        Display mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); // 获取窗口管理器
        WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); // WiFi管理器，用于获取当前连接的WiFi信息

        StringBuilder sb = new StringBuilder(1000);
        // Both values start null and stay null if getDeviceId throws; if only getSubscriberId
        // throws, the IMEI already read is kept. Null values print as "null" in the record.
        String IMEI = null;
        String IMSI = null;
        try {
            IMEI = mPhoneMgr.getDeviceId();
            IMSI = mPhoneMgr.getSubscriberId();
        } catch (SecurityException e) {
        }
        // The field order is: IMEI, IMSI, a fixed "-", height*width of the default display, data
        // and external storage sizes via formatSize, Wi-Fi MAC, SIM operator, and the
        // getNetworkType label. The last field has no trailing separator.
        sb.append(IMEI).append(sep) // IMEI
                .append(IMSI).append(sep) // IMSI
                .append("-").append(sep)
                .append(mDisplay.getHeight()).append("*").append(mDisplay.getWidth()).append(sep) // 分辨率
                .append(getDataStorageSize()).append(sep) // data storage capacity
                .append(getExternalStorageSize()).append(sep) // external storage capacity
                .append(mWifi.getConnectionInfo().getMacAddress()).append(sep) // Mac address
                .append(mPhoneMgr.getSimOperator()).append(sep) // sim card operator
                // 网络类型: wifi / 2G / 3G / 4G / "null"(无网络) / ""(其他)
                .append(getNetworkType(context));

        return sb.toString();
    }

    /**
     * @return <BR>SDK版本
     */
    public static final String getSdkVersion() {
        // Build.VERSION.SDK is the API level as a string, for example "28".
        return android.os.Build.VERSION.SDK;
    }

    /**
     * 网络详情
     *
     * @param context
     * @return <BR>SSID|BSSID|是否连接wifi|RSSI|MCC|MNC|-|
     */
    @SuppressLint("MissingPermission")
    public static final String getNetworkDetail(Context context) {
        final String sep = "|";
        final String ind = "-";
        StringBuilder sb = new StringBuilder();

        WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        TelephonyManager mPhoneMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE); // 电话管理

        WifiInfo infoWifi = mWifi.getConnectionInfo();
        // getSSID wraps a readable UTF-8 name in double quotes. The substring below removes the
        // first and last characters on that basis, so "\"Office\"" becomes Office.
        String SSid = infoWifi.getSSID();

        // The Wi-Fi fields are filled only when getNetworkType reports "wifi". Otherwise the four
        // positions hold "-", "-", "0", "-", so the record keeps the same number of fields.
        if (getNetworkType(context).equalsIgnoreCase("wifi") && !SSid.isEmpty()) {
            sb.append(SSid.substring(1, SSid.length() - 1)).append(sep) // WiFi名称，去掉两端引号
                    .append(infoWifi.getBSSID()).append(sep) // 当前连接WiFi的BSSID
                    .append("1").append(sep) // isWifiConnected
                    .append(infoWifi.getRssi()).append(sep); // WIFI RSSI
        } else {
            sb.append(ind).append(sep) // WiFi名称
                    .append(ind).append(sep) // 当前连接WiFi的BSSID
                    .append("0").append(sep) // isWifiConnected
                    .append(ind).append(sep); // WIFI RSSI
        }

        if (!mPhoneMgr.getNetworkOperator().isEmpty()) {
            // The operator is split after three characters into MCC and the remaining MNC, so
            // "46001" gives "460|01|". The leading zero is kept because the MNC is not parsed as a
            // number.
            sb.append(mPhoneMgr.getNetworkOperator().substring(0, 3)).append(sep)
                    .append(mPhoneMgr.getNetworkOperator().substring(3)).append(sep);
        } else {
            sb.append(ind).append(sep)
                    .append(ind).append(sep);
        }

        // A fixed "-" field followed by "|" closes every record.
        sb.append("-").append(sep);

        return sb.toString();
    }

    /**
     * 网络类型
     *
     * @param context
     * @return
     */
    private final static String getNetworkType(Context context) {
        ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo info = cwjManager.getActiveNetworkInfo();
        // Returns the text "null" when there is no active network, so callers must compare against
        // that string, not test for a null reference.
        if (info == null) {
            return "null";
        }

        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            // Only the listed mobile subtypes are classified. Others, such as HSPA, HSPA+ or
            // EHRPD, fall through to "", as do types that are neither Wi-Fi nor mobile, such as
            // Ethernet.
            if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                return "2G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0 || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                return "3G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                return "4G";
            }
        }
        return "";
    }

    /**
     * 存储空间容量 ROM
     *
     * @return FS:data容量
     */
    private static String getDataStorageSize() {
        // Computes the total size of the /data partition (block size times block count), not its
        // free space, and formats it with formatSize.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();

        return formatSize(blockSize * blockCount);
    }

    /**
     * 存储空间容量 ROM
     *
     * @return mnt_sdcard容量
     */
    private static String getExternalStorageSize() {
        // Same as getDataStorageSize, but for the primary external storage directory.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();

        return formatSize(blockSize * blockCount);
    }

    private static String formatSize(long size) {
        StringBuilder sb = new StringBuilder();
        String suffix = "";

        // Divides by 1024 at most three times, truncating at each step, and stops at GB. For
        // example, 64,000,000,000 bytes gives 62,500,000 KB, then 61,035 MB, then 59 GB, so
        // "59GB". Values under 1024 get no suffix, as in "512".
        if (size >= 1024) {
            suffix = "KB";
            size = size / 1024;
            if (size >= 1024) {
                suffix = "MB";
                size = size / 1024;

                if (size >= 1024) {
                    suffix = "GB";
                    size = size / 1024;
                }
            }
        }
        sb.append(size).append(suffix);
        return sb.toString();
    }

    /**
     * 系统应用
     *
     * @param context
     * @return 不超过20个系统应用的包名与flags
     */
    public static String getSystemApps(Context context) {
        String lists = "";
        // Visits installed applications in the order PackageManager returns them. Each system app
        // adds "package:flags;" with flags as a decimal integer, and the loop stops after the
        // twentieth match. FLAG_SYSTEM has the bit value 1, so comparing the masked flags with 1
        // tests that bit.
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        int count = 0;
        for (ApplicationInfo info : packages) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                lists += (info.packageName) + ":" + info.flags + ";";
                if (++count >= 20) {
                    return lists;
                }
            }
        }
        return lists;
    }

    /**
     * 用户应用
     *
     * @param context
     * @return 不超过20个用户应用的包名与flags
     */
    public static String getUserApps(Context context) {
        String lists = "";
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        int count = 0;
        for (ApplicationInfo info : packages) {
            // Same as getSystemApps, but keeps packages without the system bit, up to twenty. An
            // empty string means none were found.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                lists += (info.packageName) + ":" + info.flags + ";";
                if (++count >= 20) {
                    return lists;
                }
            }
        }
        return lists;
    }

    /**
     * 安卓ID
     *
     * @param context
     * @return android id
     */
    public static String getAndroidId(Context context) {
        // Returns whatever Settings.Secure holds for ANDROID_ID, which can be null; getIdfa is the
        // null-safe variant.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Advertising-style device identifier for the slide check: the device's Android ID (Android
     * has no IDFA), or "" without a context.
     */
    public static String getIdfa(Context context) {
        // A null context or a null Android ID both give "", so this method never returns null.
        if (context == null) {
            return "";
        }
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
