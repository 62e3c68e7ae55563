/*
 * Checked text view whose text may be a translation key starting with "key."; the key is recorded
 * and replaced by the string Shark resolves for the application id held by a
 * SharkApplicationHelper. The superclass constructor may set text before init creates the helper,
 * so key text waits in pendingText until init replays it. The application id and its attribute
 * flag are stored in and restored from II18nView.SavedState, and editor previews overwrite the
 * text.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nCheckedTextView extends AppCompatCheckedTextView implements II18nView {
    /**
     * Filled only after the superclass constructor finishes, so getI18nContext returns null before
     * then.
     */
    private Context context;
    private String i18nKey;
    private I18nEditEventProxy editEventProxy;

    private SharkApplicationHelper sharkHelper;
    /**
     * Must stay without an initializer; one would clear a key parked during the superclass
     * constructor before init sees it.
     */
    private CharSequence pendingText;

    public I18nCheckedTextView(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Created first so the replayed setText finds a helper and resolves the key instead of
        // parking it.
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
        // Saves the current application id and flag with the superclass state for
        // onRestoreInstanceState to pass back to the helper.
        ss.sharkApplicationId = sharkHelper.getSharkApplicationId();
        ss.sharkApplicationIdAttrEnable = sharkHelper.sharkApplicationIdAttrEnable();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only state built by this class is unwrapped; anything else goes to the superclass
        // untouched.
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
        // Null or empty text clears the display but not i18nKey.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }
        I18nViewUtil i18nViewUtil = I18nViewUtil.getInstance();
        // Raw keys are kept in layout preview. Text that is not a key is displayed unchanged and
        // i18nKey still holds the last key.
        if (i18nViewUtil.isKey(text.toString()) && !isInEditMode()) {
            // No helper means the superclass constructor is still running; the key is shown as
            // empty until init replays it.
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
     * Formats a string resource via Shark.formatWithKey; the stored key is left unchanged.
     */
    public void setText(@StringRes int resId, Object... args) {
        setText(Shark.formatWithKey(getSharkApplicationId(), resId, args));
    }

    /**
     * The key is recorded before formatting with args. The formatted string is looked up again
     * only if it still starts with "key.".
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
    public Context getI18nContext() {
        // May be null if called during the superclass constructor, since the field is set after
        // it.
        return context;
    }

    @Override
    public void setPreviewText(String content) {
        // Goes through setText, so a preview shaped like a key is resolved rather than shown raw.
        setText(content);
    }

    @Override
    public String getI18nText() {
        // Looks up the last recorded key again under whatever application id the helper now holds.
        return Shark.formatForApp(getSharkApplicationId(), getI18nKey());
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
