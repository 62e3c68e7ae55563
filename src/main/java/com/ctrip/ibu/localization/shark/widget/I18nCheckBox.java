package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

/**
 * Check box whose label may be given as a translation key starting with "key."; the key is kept
 * and the label shows the string Shark resolves for the application id held by a
 * SharkApplicationHelper. A key set by the superclass constructor before that helper exists is
 * parked and replayed in init. The application id and its attribute flag are saved and restored
 * with the view state, and editor previews replace the label.
 */
public class I18nCheckBox extends AppCompatCheckBox implements II18nView {
    private String i18nKey;
    /**
     * Set only after the superclass constructor returns, so it is null for calls made during that
     * constructor.
     */
    private Context context;
    private SharkApplicationHelper sharkHelper;

    private I18nEditEventProxy editEventProxy;
    /**
     * No initializer, so text parked during the superclass constructor is not wiped before init
     * reads it.
     */
    private CharSequence pendingText;

    public I18nCheckBox(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The helper must exist before the replay, or setText would park the key again.
        sharkHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());
        if (!TextUtils.isEmpty(pendingText)) {
            setText(pendingText);
            pendingText = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        II18nView.SavedState ss = new II18nView.SavedState(superState);
        // Adds the application id and flag to the superclass state so a runtime change of id
        // survives recreation.
        ss.sharkApplicationId = sharkHelper.getSharkApplicationId();
        ss.sharkApplicationIdAttrEnable = sharkHelper.sharkApplicationIdAttrEnable();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Foreign state is passed through to the superclass as is.
        if (!(state instanceof II18nView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        II18nView.SavedState ss = (II18nView.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        sharkHelper.setApplicationIdAndEnable(ss.sharkApplicationId, ss.sharkApplicationIdAttrEnable);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty input shows an empty label and leaves i18nKey unchanged.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }
        I18nViewUtil i18nViewUtil = I18nViewUtil.getInstance();
        // Keys are left raw in layout preview. Non-key text is shown directly and i18nKey keeps
        // its previous value.
        if (i18nViewUtil.isKey(text.toString()) && !isInEditMode()) {
            // Happens only inside the superclass constructor, before init has run.
            if (sharkHelper == null) {
                pendingText = text;
                super.setText("", type);
                return;
            }
            this.i18nKey = text.toString();
            super.setText(Shark.formatForApp(getSharkApplicationId(), text.toString()), type);
        } else {
            super.setText(text, type);
        }
    }

    /**
     * Resolves a string resource through Shark.formatWithKey without recording any key.
     */
    public void setText(@StringRes int resId, Object... args) {
        setText(Shark.formatWithKey(getSharkApplicationId(), resId, args));
    }

    /**
     * Stores the key before formatting with args. The formatted result is resolved again only if
     * it still begins with "key.".
     */
    public void setText(String key, Object... args) {
        this.i18nKey = key;
        setText(Shark.formatForApp(getSharkApplicationId(), key, args));
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public TextView getI18nView() {
        return this;
    }

    @Override
    public String getI18nKey() {
        return i18nKey;
    }

    @Override
    public String getI18nText() {
        // Resolves the stored key under the current application id each time it is called.
        return Shark.formatForApp(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public Context getI18nContext() {
        return context;
    }

    @Override
    public void setPreviewText(String content) {
        // Routed through setText, so a preview that is a key is resolved like any other key.
        setText(content);
    }

    @Override
    public void setSharkApplicationId(String sharkApplicationId) {
        sharkHelper.setSharkApplicationId(sharkApplicationId);
    }

    @Override
    public String getSharkApplicationId() {
        return sharkHelper.getSharkApplicationId();
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        return sharkHelper.sharkApplicationIdAttrEnable();
    }

    @Override
    public String defaultSharkApplicationId() {
        return Shark.getConfig().getDefaultAppid();
    }

}
