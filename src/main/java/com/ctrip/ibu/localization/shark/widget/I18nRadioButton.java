/*
 * Radio button that displays translations of localization keys. Text recognised by I18nViewUtil as
 * a key is stored in i18nKey and replaced by Shark.formatForApp's result for the helper's
 * application id. A key set during superclass construction is parked in pendingText and replayed
 * once init has created the SharkApplicationHelper. Two extra setText overloads format a resource
 * or a key with arguments. The application id is carried across state saving by
 * II18nView.SavedState.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nRadioButton extends AppCompatRadioButton implements II18nView {
    private String i18nKey;
    @SuppressWarnings("unused")
    private I18nEditEventProxy eventProxy;
    private Context context;
    private SharkApplicationHelper sharkApplicationHelper;
    /**
     * Filled only while the superclass constructor runs. It must keep no field initializer,
     * because Java runs initializers after that constructor returns and one would erase the parked
     * key.
     */
    private CharSequence pendingText;

    public I18nRadioButton(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    /**
     * Creates the helper before replaying the parked key, since setText translates only once the
     * helper exists.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());
        if (!TextUtils.isEmpty(pendingText)) {
            setText(pendingText);
            pendingText = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        II18nView.SavedState savedState = new II18nView.SavedState(superState);
        // The application id and attribute flag are stored alongside the wrapped superclass state.
        savedState.sharkApplicationId = sharkApplicationHelper.getSharkApplicationId();
        savedState.sharkApplicationIdAttrEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type bypasses the helper, which then keeps its constructed id.
        if (!(state instanceof II18nView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        II18nView.SavedState savedState = (II18nView.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        sharkApplicationHelper.setApplicationIdAndEnable(savedState.sharkApplicationId, savedState.sharkApplicationIdAttrEnable);
    }

    @Override
    public Context getI18nContext() {
        return context;
    }

    @Override
    public String getI18nKey() {
        return i18nKey;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text becomes an empty string. Text that is not a key is set as is, and
        // i18nKey keeps its last value.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else if (I18nViewUtil.getInstance().isKey(text.toString()) && !isInEditMode()) {
            // Called from the super constructor before init(); translate once the helper exists
            if (sharkApplicationHelper == null) {
                pendingText = text;
                super.setText("", type);
                return;
            }

            // The key is stored before translation. In the layout editor the raw key is displayed
            // instead.
            i18nKey = text.toString();
            String i18nText = Shark.formatForApp(getSharkApplicationId(), text.toString());
            super.setText(i18nText, type);
        } else {
            super.setText(text, type);
        }
    }

    /**
     * The formatted result goes through the CharSequence setText, where it is treated as a key
     * only if it still looks like one. This path does not assign i18nKey itself.
     */
    public void setText(@StringRes int resId, Object... formatArgs) {
        setText(Shark.formatWithKey(getSharkApplicationId(), resId, formatArgs));
    }

    /**
     * The key is stored first, then formatted with the arguments. The String result resolves to
     * the non-varargs setText(CharSequence), not back to this overload, because Java picks methods
     * without varargs first. The translation is then displayed, and i18nKey stays as set here
     * unless the translation itself looks like a key.
     */
    public void setText(String key, Object... formatArgs) {
        i18nKey = key;
        setText(Shark.formatForApp(getSharkApplicationId(), key, formatArgs));
    }

    @Override
    public void setPreviewText(String text) {
        // A String argument selects setText(CharSequence) over the varargs overloads, so preview
        // text is shown directly unless it looks like a key.
        setText(text);
    }

    @Override
    public String getI18nText() {
        // Re-translates the stored key on each call using the helper's current application id.
        return Shark.formatForApp(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public void setSharkApplicationId(String sharkApplicationId) {
        sharkApplicationHelper.setSharkApplicationId(sharkApplicationId);
    }

    @Override
    public String getSharkApplicationId() {
        return sharkApplicationHelper.getSharkApplicationId();
    }

    @Override
    public boolean sharkApplicationIdAttrEnable() {
        return sharkApplicationHelper.sharkApplicationIdAttrEnable();
    }

    @Override
    public String defaultSharkApplicationId() {
        return Shark.getConfig().getDefaultAppid();
    }

    @Override
    public TextView getI18nView() {
        return this;
    }
}
