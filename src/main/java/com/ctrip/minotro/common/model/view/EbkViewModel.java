/*
 * Base state shared by the app's view models: paging, loading flags, and the current display
 * language with its locale. Subclasses add request objects and read pageIdx when building them.
 * clone replaces the copied language and locale with their own clones so the copy does not share
 * them.
 */
package com.ctrip.minotro.common.model.view;

import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.language.EbkDisplayLanguage;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper;
import com.ctrip.minotro.common.model.IEBKData;
import com.ctrip.minotro.common.model.ObjectCloneable;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.Locale;

public class EbkViewModel extends ObjectCloneable implements IEBKData, Serializable, Cloneable {
    private static final long serialVersionUID = -545887920722896630L;
    public boolean hasNextPage;
    public int total = 0;
    public int pageIdx = 0;
    public boolean firstLoad; // 首次加载标识
    public boolean isLoading; // 是否正在加载
    /**
     * Field initializers run before the constructor body, so creating any view model reads the
     * current display language and the language resource array through the application context.
     */
    public EbkDisplayLanguage displayLanguage = EbkLanguage.getDisplayLanguage();
    public Locale locale = EbkLanguage.getLocaleByIndex(displayLanguage.index).locale;
    public final String[] displayLanguageArr = EbkAppGlobal.getApplicationContext().getResources().getStringArray(R.array.language_select_arr);

    /**
     * Starts paging at page 1; subclasses that page from 0 reset pageIdx after this runs.
     */
    public EbkViewModel() {
        total = 0;
        pageIdx = 1;
        firstLoad = true;
        isLoading = false;
    }

    public final boolean isOverseasHotel() {
        return EbkHotelInfoHelper.isOverseasHotel();
    }

    public final boolean isHongKongOrMacaoOrTaiwan() {
        return EbkHotelInfoHelper.isHongKongOrMacaoOrTaiwan();
    }

    /**
     * Combines hashCode with the class name, e.g. hash 42 on a LoginViewModel gives "42###"
     * followed by its fully qualified class name, so keys differ between classes with equal hash
     * codes.
     */
    public String getKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.hashCode()).append("###").append(getClass().getName());
        return sb.toString();
    }

    public void clean() {
    }

    public void reset() {
        firstLoad = true;
        isLoading = false;
    }

    public boolean isLoadingStatus() {
        return isLoading;
    }

    public void stopAllLoadingStatus() {
        isLoading = false;
    }

    public boolean isEmpty() {
        return false;
    }

    public void setLoadingStatus(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setPageIdx(int pageIdx) {
        // Negative indexes clamp to 0, e.g. setPageIdx(-3) stores 0.
        if (pageIdx < 0) {
            this.pageIdx = 0;
        } else {
            this.pageIdx = pageIdx;
        }
    }

    @Override
    public EbkViewModel clone() {
        EbkViewModel model = null;

        try {
            // super.clone gives a shallow copy; if it fails, the failure is logged and null is
            // returned.
            model = (EbkViewModel) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.d(e);
        }

        if (model != null) {
            if (displayLanguage != null) {
                try {
                    // If cloning the language fails, the copy falls back to the current global
                    // display language.
                    model.displayLanguage = displayLanguage.clone();
                } catch (Exception e) {
                    model.displayLanguage = EbkLanguage.getDisplayLanguage();
                    Logger.d(e);
                }
            }
            if (locale != null) {
                try {
                    model.locale = (Locale) locale.clone();
                } catch (Exception e) {
                    // If cloning the locale fails, the locale is looked up again from the
                    // original's language index.
                    if (displayLanguage != null) {
                        model.locale = EbkLanguage.getLocaleByIndex(displayLanguage.index).locale;
                    }
                    Logger.d(e);
                }
            }
        }
        return model;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Each language check tests a fixed position, from 0 to 5, in the language resource array.
     */
    public boolean isChinese() {
        return findLanguage(0);
    }

    public boolean isEnglish() {
        return findLanguage(1);
    }

    public boolean isJapanese() {
        return findLanguage(2);
    }

    public boolean isKorean() {
        return findLanguage(3);
    }

    public boolean isThai() {
        return findLanguage(4);
    }

    public boolean isVietnamese() {
        return findLanguage(5);
    }

    /**
     * Matches when the array entry at index equals the current language's display name; a null
     * language, a null array or an out-of-range index gives false, e.g. index 6 with a six-entry
     * array.
     */
    public boolean findLanguage(int index) {
        if (displayLanguage == null || displayLanguageArr == null) return false;
        if (index < 0 || index >= displayLanguageArr.length) return false;
        return StringUtils.isEquals(displayLanguageArr[index], displayLanguage.displayName);
    }
}
