/*
 * Loads the bundled site-info JSON asset and pushes its locale and currency lists into
 * IBULocaleManager and IBUCurrencyManager, skipping the push when saved markers show nothing
 * changed. checkAndUpdate picks the check to use. A changed app version forces an update.
 * Otherwise a positive timestamp in the file is compared with the saved one, or else a hash of the
 * re-serialized data is compared with the saved hash. A marker is saved only when the result
 * reports ready, so an incomplete update is tried again next time. Public methods are synchronized
 * on the singleton.
 */
package com.ctrip.ibu.localization.site;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.model.SiteInfo;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.ctrip.ibu.localization.util.LocalizationJsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class SiteInfoManager {
    private static final String SITE_INFO_FILE = "sharkSiteInfo.json";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final SiteInfoManager INSTANCE = new SiteInfoManager();
    /**
     * 获取实例
     */
    public static SiteInfoManager getInstance() {
        return INSTANCE;
    }

    private SiteInfoManager() {
    }

    /**
     * 校验并更新数据
     */
    public synchronized SiteInfoUpdateResult checkAndUpdate() {
        // A missing or unreadable asset makes readLocalSiteInfo return null, and this turns it
        // into IllegalStateException. The asset is therefore required.
        SiteInfo siteInfo = readLocalSiteInfo();
        if (siteInfo == null) {
            throw new IllegalStateException("Please make sure you have a valid shark site info json file!");
        }

        String savedAppVersion = SiteSPUtil.getAppVersion(Shark.getContext()); // 获取已保存的 appVersion
        // An empty saved version, as on first run, skips this branch and goes on to the timestamp
        // or hash check. For example, saved "1.0" against configured "1.1" forces an update.
        if (!TextUtils.isEmpty(savedAppVersion) && !savedAppVersion.equals(Shark.getConfig().getAppVersion())) { // appVersion 与缓存的 appVersion 不一致时
            SiteInfoUpdateResult result = updateFromInfo(siteInfo); // 直接更新数据
            if (result.isReady()) {
                // The version is saved only on a ready result, so a failed update repeats on the
                // next launch.
                SiteSPUtil.setAppVersion(Shark.getContext(), Shark.getConfig().getAppVersion()); // 设置 appVersion
            }
            result.setUpdateCheckType(SiteInfoUpdateResult.UpdateCheckType.APP_VERSION);

            return result;
        }

        // if timestamp is set, check timestamp and update
        if (siteInfo.getTimestamp() > 0) { // 有时间戳判断时
            long savedTimestamp = SiteSPUtil.getTimestamp(Shark.getContext()); // 获取已保存的时间戳
            // An equal saved timestamp returns a "not updated" timestamp result without calling
            // either manager.
            if (savedTimestamp > -1 && savedTimestamp == siteInfo.getTimestamp()) {
                return SiteInfoUpdateResult.Companion.createTimestampResult(); // timestamp 相同. not updated.
            } else {
                SiteInfoUpdateResult result = updateFromInfo(siteInfo);
                if (result.isReady()) {
                    SiteSPUtil.setTimestamp(Shark.getContext(), siteInfo.getTimestamp()); // 设置 timestamp
                }
                result.setUpdateCheckType(SiteInfoUpdateResult.UpdateCheckType.TIMESTAMP);

                return result;
            }
        } else { // 没有时间戳判断时
            // if timestamp invalid, calc hashcode, check hashcode and update
            int hashCode = LocalizationJsonUtil.toJson2(siteInfo, true).hashCode(); // 计算 hashcode
            int savedHashCode = SiteSPUtil.getHashCode(Shark.getContext()); // 获取已保存的 hashcode
            // -1 is treated as "no hash saved yet", which forces an update.
            if (savedHashCode != -1 && savedHashCode == hashCode) { // same;
                return SiteInfoUpdateResult.Companion.createHashCodeResult(); // hashcode unchanged. not updated.
            } else {
                SiteInfoUpdateResult result = updateFromInfo(siteInfo);
                if (result.isReady()) {
                    SiteSPUtil.setHashCode(Shark.getContext(), hashCode); // 设置 hashcode
                }
                result.setUpdateCheckType(SiteInfoUpdateResult.UpdateCheckType.HASHCODE);

                return result;
            }
        }
    }

    /**
     * 从 json 字符串更新数据，该接口具有幂等性
     *
     * @param siteInfoJson 站点信息 json
     */
    @NonNull
    public synchronized SiteInfoUpdateResult updateFromJson(@NonNull String siteInfoJson) {
        // Parses without saving any marker, so a later checkAndUpdate still compares against the
        // bundled asset. Unparseable input throws IllegalArgumentException.
        SiteInfo siteInfo = LocalizationJsonUtil.fromJson5(siteInfoJson, SiteInfo.class);
        if (siteInfo == null) {
            throw new IllegalArgumentException("Please make sure you have a valid shark site info json!");
        }
        return updateFromInfo(siteInfo);
    }

    /**
     * 从 SiteInfo 象更新数据, 该接口具有幂等性
     *
     * @param siteInfo 站点信息
     */
    @NonNull
    public synchronized SiteInfoUpdateResult updateFromInfo(@NonNull SiteInfo siteInfo) {
        // A null or empty list leaves its manager untouched and its flag false.
        SiteInfoUpdateResult result = new SiteInfoUpdateResult();
        boolean updated = false, checkUpdated = false;

        List<IBULocale> locales = siteInfo.getLocaleList();
        List<IBUCurrency> currencies = siteInfo.getCurrencyList();

        if (locales != null && !locales.isEmpty()) {
            checkUpdated = IBULocaleManager.getInstance().updateLocales(locales); // 更新语言站点数据
        }
        if (currencies != null && !currencies.isEmpty()) {
            // handleCurrencyListChanged runs only when setCurrencyList reports a change, so the
            // current currency is re-checked against the new list only when needed.
            updated = IBUCurrencyManager.getInstance().setCurrencyList(currencies); // 更新币种数据
            if (updated) {
                IBUCurrencyManager.getInstance().handleCurrencyListChanged(currencies); // 处理币种配置更新后的当前币种
            }
        }
        // checkUpdated carries the locale result and stateUpdated carries the currency result.
        result.setCheckUpdated(checkUpdated); // 设置语言站点更新状态
        result.setStateUpdated(updated); // 设置币种更新状态

        return result;
    }

    /**
     * 安装包自带的资源
     * package resource from bundle
     */
    @SuppressLint("infer")
    @Nullable
    private static SiteInfo readLocalSiteInfo() {

        InputStream inputStream = null;
        BufferedReader br = null;
        try {
            inputStream = Shark.getContext().getAssets().open(SITE_INFO_FILE);
            // The asset is decoded as UTF-8.
            br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            return LocalizationJsonUtil.fromJson8(br, SiteInfo.class, true);
        } catch (IOException args) {
            // Read failures are logged and end in the null return below.
            Shark.getConfig().getLogIntercepter().logError("ibu.l10n.cargo.local.site.json.failed", args);
        } finally {
            try {
                // Close errors are ignored. br is closed after its underlying stream has already
                // been closed.
                if (inputStream != null) inputStream.close();
                if (br != null) br.close();
            } catch (Exception ex) {
                // no op
            }
        }
        return null;
    }
}
