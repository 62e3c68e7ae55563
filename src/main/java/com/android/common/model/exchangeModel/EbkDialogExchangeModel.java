/*
 * A read-only view over a DialogExchangeModelBuilder. Every text, flag, type and tag getter
 * delegates to the builder, so the model keeps no copy of these. The builder stores every text as
 * a String, turns null into "", and starts out backable and spaceable with no title. create()
 * wraps the builder instance itself, so setters called on the builder afterwards still show
 * through the built model. The click listeners exist only on the model, never on the builder.
 */
package com.android.common.model.exchangeModel;

import android.view.View;

import com.android.common.dialog.model.EbkDialogType;

import java.io.Serializable;

/**
 * 对话框的数据：由 DialogExchangeModelBuilder 构建；builder 可序列化，放入对话框 Fragment 的 arguments，
 * 点击监听不可序列化，由 EbkDialogHelper 直接交给 Fragment
 */
public class EbkDialogExchangeModel {

    /**
     * Final, so a model always reads from the one builder it was created with.
     */
    public final DialogExchangeModelBuilder dialogExchangeModelBuilder;

    public View.OnClickListener compatibilityListener;
    private View.OnClickListener compatibilityPositiveListener;
    private View.OnClickListener compatibilityNegativeListener;

    /**
     * Private: models are made only through DialogExchangeModelBuilder.create().
     */
    private EbkDialogExchangeModel(DialogExchangeModelBuilder builder) {
        this.dialogExchangeModelBuilder = builder;
    }

    public EbkDialogType getDialogType() {
        return dialogExchangeModelBuilder.dialogType;
    }

    public String getTag() {
        return dialogExchangeModelBuilder.tag;
    }

    public CharSequence getDialogTitle() {
        return dialogExchangeModelBuilder.dialogTitle;
    }

    public CharSequence getDialogContext() {
        return dialogExchangeModelBuilder.dialogContext;
    }

    public CharSequence getPositiveText() {
        return dialogExchangeModelBuilder.positiveText;
    }

    public CharSequence getNegativeText() {
        return dialogExchangeModelBuilder.negativeText;
    }

    public CharSequence getSingleText() {
        return dialogExchangeModelBuilder.singleText;
    }

    public boolean isBackable() {
        return dialogExchangeModelBuilder.backable;
    }

    public boolean isSpaceable() {
        return dialogExchangeModelBuilder.spaceable;
    }

    public boolean isHasTitle() {
        return dialogExchangeModelBuilder.hasTitle;
    }

    public View.OnClickListener getCompatibilityPositiveListener() {
        return compatibilityPositiveListener;
    }

    public View.OnClickListener getCompatibilityNegativeListener() {
        return compatibilityNegativeListener;
    }

    /**
     * Setters return this so calls can be chained and finished with create().
     */
    public static class DialogExchangeModelBuilder implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * dialogType and tag are fixed at construction and have no setters.
         */
        private final EbkDialogType dialogType;
        private final String tag;
        // Texts are kept as String so the builder stays serializable in the arguments bundle.
        private String dialogTitle = "";
        private String dialogContext = "";
        private String positiveText = "";
        private String negativeText = "";
        private String singleText = "";
        /**
         * Defaults: the back key and a tap outside both close the dialog, and no title is shown.
         */
        private boolean backable = true;
        private boolean spaceable = true;
        private boolean hasTitle = false;

        public DialogExchangeModelBuilder(EbkDialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        /**
         * Turns null into "" so the getters never return null. toString() also drops any span
         * styling, so a SpannableString comes back as plain text.
         */
        private static String text(CharSequence value) {
            return value == null ? "" : value.toString();
        }

        public DialogExchangeModelBuilder setDialogTitle(CharSequence dialogTitle) {
            this.dialogTitle = text(dialogTitle);
            return this;
        }

        public DialogExchangeModelBuilder setDialogContext(CharSequence dialogContext) {
            this.dialogContext = text(dialogContext);
            return this;
        }

        public DialogExchangeModelBuilder setPositiveText(CharSequence positiveText) {
            this.positiveText = text(positiveText);
            return this;
        }

        public DialogExchangeModelBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = text(negativeText);
            return this;
        }

        public DialogExchangeModelBuilder setSingleText(CharSequence singleText) {
            this.singleText = text(singleText);
            return this;
        }

        /** 返回键是否可关闭 */
        public DialogExchangeModelBuilder setBackable(boolean backable) {
            this.backable = backable;
            return this;
        }

        /** 点击对话框外的空白处是否关闭 */
        public DialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.spaceable = spaceable;
            return this;
        }

        public DialogExchangeModelBuilder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        /**
         * Does not copy the builder; the model and the builder share its state from here on.
         */
        public EbkDialogExchangeModel create() {
            return new EbkDialogExchangeModel(this);
        }
    }
}
