/*
 * Shows localization keys as translated text in an editable field. Any text or hint that
 * I18nViewUtil recognises as a key is looked up with Shark.formatForApp under the view's Shark
 * application id, and the translation is displayed. The key itself is kept for getI18nKey and
 * getHintKey. A SharkApplicationHelper holds the application id; it is created in init after the
 * superclass constructor, and a key set before then is parked in pendingText and replayed. The
 * application id and its attribute flag survive state saving through II18nView.SavedState.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.appid.SharkApplicationHelper;
import com.ctrip.ibu.localization.shark.sharkeditor.I18nEditEventProxy;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.shark.util.I18nViewUtil;

public class I18nEditText extends AppCompatEditText implements II18nView {
    private String i18nKey;
    private String hintKey;
    @SuppressWarnings("unused")
    private I18nEditEventProxy eventProxy;
    private Context context;
    private SharkApplicationHelper sharkApplicationHelper;
    /**
     * Holds a key set while the superclass constructor was running. It must not get a field
     * initializer: Java runs initializers after the superclass constructor returns, so an
     * initializer would wipe the value before init reads it.
     */
    private CharSequence pendingText;

    public I18nEditText(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public I18nEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public I18nEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs right after the superclass constructor in all three constructors. The helper is created
     * first, because setText and invalidate translate only once it is non-null. A parked key is
     * then replayed, and the explicit invalidate translates a key hint read from the layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        sharkApplicationHelper = SharkApplicationHelper.create(context, attrs, defStyleAttr, defaultSharkApplicationId());
        if (!TextUtils.isEmpty(pendingText)) {
            setText(pendingText);
            pendingText = null;
        }

        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // The superclass state is wrapped, so the application id and its flag are written after it
        // in the parcel.
        II18nView.SavedState savedState = new II18nView.SavedState(superState);
        savedState.sharkApplicationId = sharkApplicationHelper.getSharkApplicationId();
        savedState.sharkApplicationIdAttrEnable = sharkApplicationHelper.sharkApplicationIdAttrEnable();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of any other type goes straight to the superclass, and the helper keeps the id
        // it got at construction.
        if (!(state instanceof II18nView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        II18nView.SavedState savedState = (II18nView.SavedState) state;
        // The inner superclass state is restored before the helper is updated.
        super.onRestoreInstanceState(savedState.getSuperState());
        sharkApplicationHelper.setApplicationIdAndEnable(savedState.sharkApplicationId, savedState.sharkApplicationIdAttrEnable);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and empty text both become an empty string. Plain text is set as is and leaves
        // i18nKey unchanged, so getI18nKey and getI18nText still refer to the last key.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else if (I18nViewUtil.getInstance().isKey(text.toString()) && !isInEditMode()) {
            // Called from the super constructor before init(); translate once the helper exists
            if (sharkApplicationHelper == null) {
                pendingText = text;
                super.setText("", type);
                return;
            }

            // Only reached outside the layout editor. There, isInEditMode is true, the raw key is
            // displayed and nothing is stored.
            i18nKey = text.toString();
            String i18nText = Shark.formatForApp(getSharkApplicationId(), text.toString());
            super.setText(i18nText, type);
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public void invalidate() {
        // invalidate can run during superclass construction, before init sets the helper, so the
        // helper check avoids a null dereference. Each call re-reads the hint. Once the hint has
        // been replaced by a translation that is not a key, hasI18nHint is false and hintKey keeps
        // the last key seen.
        if (hasI18nHint() && sharkApplicationHelper != null) {
            final CharSequence hint = getHint();
            hintKey = hint.toString();
            final String text = Shark.formatForApp(getSharkApplicationId(), hintKey);
            // If the lookup still returns a key, the hint is left as it was. Otherwise debug mode
            // shows the key with its suffix removed by SharkEditor, and normal mode shows the
            // translation.
            if (!I18nViewUtil.getInstance().isKey(text)) {
                super.setHint(SharkEditor.INSTANCE.isDebugMode() ? SharkEditor.INSTANCE.removeKeySuffix(hint.toString()) : text);
            }
        }

        super.invalidate();
    }

    private boolean hasI18nHint() {
        return getHint() != null && getHint().length() != 0
                && I18nViewUtil.getInstance().isKey(getHint().toString());
    }

    @Override
    public Context getI18nContext() {
        return context;
    }

    @Override
    public void setPreviewText(String text) {
        // Preview text goes into the hint, not the content, so text the user typed is not
        // replaced.
        setHint(text);
    }

    @Override
    public String getI18nKey() {
        return i18nKey;
    }

    @Override
    public String getI18nText() {
        // Translates the stored text key again on each call, so the result follows the current
        // application id. The hint key is not used here.
        return Shark.formatForApp(getSharkApplicationId(), getI18nKey());
    }

    @Override
    public void setSharkApplicationId(String sharkApplicationId) {
        // setText, invalidate and getI18nText read the id from the helper each time they run.
        sharkApplicationHelper.setSharkApplicationId(sharkApplicationId);
    }

    public String getHintKey() {
        return hintKey;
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
