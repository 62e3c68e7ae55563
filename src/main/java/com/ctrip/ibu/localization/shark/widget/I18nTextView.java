/*
 * Text view that displays translations of localization keys. Text recognised by I18nViewUtil as a
 * key is kept in textKey and shown as Shark.formatForApp's result for the helper's application id.
 * Line spacing is applied through TextViewAppearanceCompat, both from layout attributes and from
 * text appearances. A key set during superclass construction is parked in cachedText until init
 * creates the SharkApplicationHelper, and the application id survives state saving via
 * II18nView.SavedState.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nTextView extends AppCompatTextView implements II18nView {
    /**
     * The last key passed through setText or the key overload. Plain text leaves it unchanged.
     */
    private String textKey;
    private Context context;
    @SuppressWarnings("unused")
    private I18nEditEventProxy eventProxy;
    private SharkApplicationHelper sharkApplicationHelper;
    /**
     * Holds a key set while the superclass constructor runs. It must have no field initializer,
     * since Java would run it after that constructor and clear the value.
     */
    private CharSequence cachedText;

    public I18nTextView(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Line spacing from the attributes is applied first. The helper is created next, and only
        // then is the parked key replayed and translated.
        TextViewAppearanceCompat.applyLineSpacingFromAttributes(this, attrs, defStyleAttr);
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());
        if (!TextUtils.isEmpty(cachedText)) {
            setText(cachedText);
            cachedText = null;
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        // After the superclass applies the appearance, line spacing is applied from the same
        // appearance resource.
        super.setTextAppearance(context, resid);
        TextViewAppearanceCompat.applyLineSpacingFromAppearance(this, resid);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is wrapped so the application id and flag follow it in the parcel.
        final Parcelable superState = super.onSaveInstanceState();
        II18nView.SavedState savedState = new II18nView.SavedState(superState);
        savedState.sharkApplicationId = sharkApplicationHelper.getSharkApplicationId();
        savedState.sharkApplicationIdAttrEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Other state types go straight to the superclass, and the helper keeps its constructed
        // id.
        if (!(state instanceof II18nView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        II18nView.SavedState savedState = (II18nView.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        sharkApplicationHelper.setApplicationIdAndEnable(savedState.sharkApplicationId, savedState.sharkApplicationIdAttrEnable);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and empty text are both shown as an empty string. Text that is not a key is set
        // unchanged, and textKey is kept.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else if (I18nViewUtil.getInstance().isKey(text.toString()) && !isInEditMode()) {
            // Called from the super constructor before init(); translate once the helper exists
            if (sharkApplicationHelper == null) {
                cachedText = text;
                super.setText("", type);
                return;
            }

            // Stored before translation. In the layout editor the raw key is displayed and textKey
            // is not set.
            textKey = text.toString();
            String i18nText = Shark.formatForApp(getSharkApplicationId(), text.toString());
            super.setText(i18nText, type);
        } else {
            super.setText(text, type);
        }
    }

    public void setText(@StringRes int resId, Object... formatArgs) {
        // The formatted result is passed to the CharSequence setText and is treated as a key only
        // if it still looks like one. textKey is not set by this path.
        setText(Shark.formatWithKey(getSharkApplicationId(), resId, formatArgs));
    }

    public void setText(String key, Object... formatArgs) {
        // The key is stored before formatting. The String result then resolves to
        // setText(CharSequence), because Java prefers non-varargs methods, so this overload is not
        // re-entered.
        textKey = key;
        setText(Shark.formatForApp(getSharkApplicationId(), key, formatArgs));
    }

    @Override
    public String getI18nText() {
        // Translates textKey again with the current application id on each call.
        return Shark.formatForApp(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public String getI18nKey() {
        return textKey;
    }

    @Override
    public Context getI18nContext() {
        return context;
    }

    @Override
    public void setPreviewText(String text) {
        // A String selects setText(CharSequence) rather than the varargs key overload, so preview
        // text is displayed directly unless it looks like a key.
        setText(text);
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
