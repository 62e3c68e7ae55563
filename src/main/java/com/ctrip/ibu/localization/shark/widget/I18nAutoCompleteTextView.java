/*
 * Auto-complete field whose text and hint may be translation keys starting with "key."; a key is
 * remembered and replaced by the string Shark resolves for this view's application id, held by a
 * SharkApplicationHelper. The superclass constructor can set text before that helper exists, so
 * key text is parked in pendingText and replayed by init. The application id and its attribute
 * flag go through instance state save and restore in II18nView.SavedState. The popup editor writes
 * its previews into the hint.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nAutoCompleteTextView extends AppCompatAutoCompleteTextView implements II18nView {

    /**
     * Has no initializer, so a value written by setText during the superclass constructor is still
     * present when init runs; an initializer would reset it to null after super returns.
     */
    private CharSequence pendingText;
    private String i18nKey, hintKey;
    private SharkApplicationHelper sharkHelper;
    private I18nEditEventProxy editEventProxy;

    public I18nAutoCompleteTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public I18nAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public I18nAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // Created from the XML attributes with the configured default application id. It must
        // exist before the replay below so setText can resolve the key.
        sharkHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());
        //父类构造期间 setText 早于 sharkHelper 初始化，此处补设暂存的文本
        if (!TextUtils.isEmpty(pendingText)) {
            setText(pendingText);
            pendingText = null;
        }

        // Resolves a key hint from XML now that the helper exists, since invalidate skips hints
        // while sharkHelper is null.
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        II18nView.SavedState ss = new II18nView.SavedState(superState);
        // Wraps the superclass state so that an application id chosen at runtime comes back with
        // the view.
        ss.sharkApplicationId = sharkHelper.getSharkApplicationId();
        ss.sharkApplicationIdAttrEnable = sharkHelper.sharkApplicationIdAttrEnable();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not written by this class is passed to the superclass unchanged.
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
        // Null or empty text is shown as "" and leaves i18nKey untouched.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }
        I18nViewUtil i18nViewUtil = I18nViewUtil.getInstance();
        // In layout-editor preview the key is shown raw. Plain text is shown as given without
        // clearing i18nKey, so getI18nKey keeps returning the last key.
        if (i18nViewUtil.isKey(text.toString()) && !isInEditMode()) {
            // Only true while the superclass constructor runs; init replays the parked key.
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

    @Override
    public void invalidate() {
        //如果是key，则使用key的值进行比较
        CharSequence hint;
        // For example, the hint "key.search.city" is saved in hintKey and looked up. If the lookup
        // returns another key-shaped string, the hint is left alone. Once replaced, the hint no
        // longer starts with "key.", so later calls skip this branch.
        if (hasI18nHint() && sharkHelper != null) {
            hint = getHint();
            this.hintKey = hint.toString();
            String localized = Shark.formatForApp(getSharkApplicationId(), getHintKey());
            if (!I18nViewUtil.getInstance().isKey(localized)) {
                boolean debugMode = SharkEditor.INSTANCE.isDebugMode();
                // In SharkEditor debug mode the hint shows the key, passed through
                // removeKeySuffix, instead of the translation.
                setHint(debugMode ? SharkEditor.INSTANCE.removeKeySuffix(hint.toString()) : localized);
            }
        }

        super.invalidate();
    }

    private boolean hasI18nHint() {
        return getHint() != null && getHint().length() != 0 && I18nViewUtil.getInstance().isKey(getHint().toString());
    }

    @Override
    public TextView getI18nView() {
        return this;
    }

    @Override
    public Context getI18nContext() {
        return getContext();
    }

    @Override
    public void setPreviewText(String content) {
        // Previews replace the hint here, not the typed text.
        setHint(content);
    }

    @Override
    public String getI18nKey() {
        return i18nKey;
    }

    @Override
    public String getI18nText() {
        // Resolves the stored text key again under the current application id; the hint key plays
        // no part.
        return Shark.formatForApp(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public void setSharkApplicationId(String sharkApplicationId) {
        sharkHelper.setSharkApplicationId(sharkApplicationId);
    }

    public String getHintKey() {
        return hintKey;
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
