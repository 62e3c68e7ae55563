/*
 * Builds the language picker as a vertical LinearLayout: a title TextView, hidden when showTitle
 * is false, above a RecyclerView backed by LanguageChooseRecyclerAdapter. setupRecycler must run
 * before updateHeight, since the height is derived from the adapter's item count; hosts read the
 * result through getAdjustHeight. When a row is tapped, onClickItem stores and applies the chosen
 * code. It then sends two local broadcasts, the second of which closes SettingsLanguageDialog or
 * the activity of SettingsLanguageFragment.
 */
package com.ctrip.minotro.aphone.ui.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common.lang.ArrayUtils;
import com.android.common.utils.ScreenUtils;
import com.android.common.utils.UnitConverterUtils;
import com.android.common.utils.view.ViewUtils;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.util.EbkChatStorage;

@SuppressLint("ViewConstructor")
public class SettingsLanguageView extends LinearLayout implements
        LanguageChooseRecyclerAdapter.OnClickItemListener {

    /**
     * Decides both whether the title is visible and whether its height is counted in updateHeight.
     */
    private final boolean showTitle;
    private final int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    private final int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;

    private LanguageChooseRecyclerAdapter languageAdapter;
    private TextView titleView;
    private RecyclerView recyclerView;

    private int adjustHeight;

    public SettingsLanguageView(Context context, boolean showTitle) {
        super(context);
        this.showTitle = showTitle;
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.windowBackground));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText(R.string.language_settings_title);
        titleView.setTextAppearance(context, R.style.TextPrimary_Basic);
        titleView.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        int paddingTopAndBottom = UnitConverterUtils.dip2px(context, 12);
        int paddingStartAndEnd = UnitConverterUtils.dip2px(context, 16);
        titleView.setPadding(paddingStartAndEnd, paddingTopAndBottom, paddingStartAndEnd, paddingTopAndBottom);
        this.addView(titleView, new LayoutParams(matchParent, wrapContent));
        if (!showTitle) {
            titleView.setVisibility(GONE);
        }

        recyclerView = new RecyclerView(this.getContext());
        recyclerView.setFadingEdgeLength(0);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.addView(recyclerView, new LayoutParams(matchParent, wrapContent));

        setupRecycler();
        updateHeight();
    }

    private void updateHeight() {
        int itemCount = languageAdapter.getItemCount();
        // One pixel per row plus the item height per row, plus the measured title height when
        // shown; e.g. 6 rows of 48 px and a 50 px title give 6 + 288 + 50 = 344.
        int adjustHeight = 1 * itemCount
                + getResources().getDimensionPixelSize(R.dimen.language_item_h) * itemCount
                + (!showTitle ? 0 : ViewUtils.getViewMeasure(titleView)[1]);
        // Capped to the screen height less the status bar, so the picker never exceeds the usable
        // screen.
        int maxHeight = ScreenUtils.getScreenWH(getContext())[1] - ScreenUtils.getStatusBarHeight(getContext());
        if (adjustHeight > maxHeight) {
            adjustHeight = maxHeight;
        }
        this.setLayoutParams(new LayoutParams(matchParent, adjustHeight));
        this.requestLayout();
        // Kept for getAdjustHeight, which SettingsLanguageDialog reads in onResume to size its
        // window.
        this.adjustHeight = adjustHeight;
    }

    public int getAdjustHeight() {
        return adjustHeight;
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(EbkAppGlobal.getApplicationContext()));
        String countryCode = Storage.readString(EbkAppGlobal.getApplicationContext(), "Language_Country_Code");
        // The saved code's position in language_Country becomes the preselected row.
        int countryIndex = ArrayUtils.indexOf(getResources().getStringArray(R.array.language_Country), countryCode);
        languageAdapter = new LanguageChooseRecyclerAdapter(getContext(), this);
        languageAdapter.setSelectedPosition(countryIndex);
        recyclerView.setAdapter(languageAdapter);
    }

    @Override
    public void onClickItem(View itemView) {
        if (languageAdapter == null) {
            return;
        }
        // Reads the selection the adapter set just before calling this listener.
        String countryCode = languageAdapter.getSelectedCountryCode();
        // The code is persisted before the app and chat language and the locale are switched to
        // it.
        Storage.writeStringSync(EbkAppGlobal.getApplicationContext(), "Language_Country_Code", countryCode);
        EbkChatStorage.setLanguageCode(countryCode);
        EbkLanguage.updateContextLanguage(EbkAppGlobal.getApplicationContext(), countryCode);
        IBULocale ibuLocale = IBULocaleManager.currentLocale;
        ibuLocale.setLocale(EbkLanguage.getDisplayLocale().toString());
        IBULocaleManager.getInstance().setCurrentLocale(ibuLocale);
        EbkLanguage.saveLanguageSetting(false);

        // Action_Update_Language goes out first, then Action_Update_Language_Selected, which the
        // dialog and fragment hosts answer by closing.
        Intent languageIntent = new Intent("Action_Update_Language");
        LocalBroadcastManager.getInstance(EbkAppGlobal.getApplicationContext()).sendBroadcast(languageIntent);
        LocalBroadcastManager.getInstance(EbkAppGlobal.getApplicationContext()).sendBroadcast(new Intent("Action_Update_Language_Selected"));
    }

}
