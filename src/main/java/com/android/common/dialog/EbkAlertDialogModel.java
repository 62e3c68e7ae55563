/*
 * Carries alert settings for EbkAlertDialog.show, with every getter reading straight from the
 * Builder it was created with. The model keeps that Builder instead of copying its fields, so
 * setter calls made on the builder after create() still change what the model returns. A null
 * builder gives the defaults: empty title, content and button texts, no content gravity,
 * cancelable, not cancelled by outside touches, no listeners, and the two-button layout.
 */
package com.android.common.dialog;

import android.view.View;

import java.io.Serializable;

public class EbkAlertDialogModel implements Serializable {
    private final Builder builder;

    public EbkAlertDialogModel(Builder builder) {
        // A null builder is replaced by a fresh one, so the getters never dereference null.
        this.builder = builder == null ? new Builder() : builder;
    }

    public boolean isSingleType() {
        return builder.singleType;
    }

    public CharSequence getDialogTitle() {
        return builder.dialogTitle;
    }

    public CharSequence getDialogContent() {
        return builder.dialogContent;
    }

    /**
     * Null means the dialog keeps the layout's own gravity.
     */
    public Integer getContentGravity() {
        return builder.contentGravity;
    }

    public CharSequence getPositiveText() {
        return builder.positiveText;
    }

    public CharSequence getNegativeText() {
        return builder.negativeText;
    }

    public boolean isCancelable() {
        return builder.cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return builder.canceledOnTouchOutside;
    }

    public View.OnClickListener getPositiveClickListener() {
        return builder.positiveClickListener;
    }

    public View.OnClickListener getNegativeClickListener() {
        return builder.negativeClickListener;
    }

    /**
     * The fields are mutable, and each setter returns this so calls can be chained.
     */
    public static class Builder {
        private boolean singleType;
        /**
         * An empty title or content makes EbkAlertDialog hide that text view.
         */
        private CharSequence dialogTitle = "";
        private CharSequence dialogContent = "";
        private Integer contentGravity = null;
        private CharSequence positiveText = "";
        private CharSequence negativeText = "";
        private boolean cancelable = true;
        /**
         * By default the back key can cancel the dialog, but taps outside it do not.
         */
        private boolean canceledOnTouchOutside = false;

        private View.OnClickListener positiveClickListener;
        private View.OnClickListener negativeClickListener;

        public Builder setSingleType(boolean singleType) {
            this.singleType = singleType;
            return this;
        }

        public Builder setDialogTitle(CharSequence dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public Builder setDialogContent(CharSequence dialogContent) {
            this.dialogContent = dialogContent;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveClickListener(View.OnClickListener positiveClickListener) {
            this.positiveClickListener = positiveClickListener;
            return this;
        }

        public Builder setNegativeClickListener(View.OnClickListener negativeClickListener) {
            this.negativeClickListener = negativeClickListener;
            return this;
        }

        public Builder setContentGravity(Integer contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        /**
         * The model receives this same builder object, not a copy of it.
         */
        public EbkAlertDialogModel create() {
            return new EbkAlertDialogModel(this);
        }
    }
}
