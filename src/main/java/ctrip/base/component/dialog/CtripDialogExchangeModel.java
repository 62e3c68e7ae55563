/*
 * Gives dialog settings in two parts. The builder keeps texts, flags and sizes as serializable
 * values so it can go into a Bundle. The model wraps a builder and reads every value back from it
 * through getters, and also holds the non-serializable click listeners. CtripBaseDialogFragmentV2
 * rebuilds a model from the builder found in its arguments.
 */
package ctrip.base.component.dialog;

import android.view.View;

import java.io.Serializable;

/**
 * 对话框数据：由可序列化的 CtripDialogExchangeModelBuilder 构建（放入对话框 Fragment 的 arguments），
 * 点击监听不可序列化，留在模型上由 CtripDialogManager 交给 Fragment
 */
public class CtripDialogExchangeModel {

    /**
     * The model holds a reference to the builder, so every getter reads it live, and setters
     * called on the builder after creat() change what this model reports.
     */
    public final CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder;
    public View.OnClickListener compatibilityListener;
    private View.OnClickListener compatibilityPositiveListener;
    private View.OnClickListener compatibilityNegativeListener;

    /**
     * Private, so creat() is the only way to get a model.
     */
    private CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        this.ctripDialogExchangeModelBuilder = builder;
    }

    public CtripDialogType getDialogType() {
        return ctripDialogExchangeModelBuilder.dialogType;
    }

    public String getTag() {
        return ctripDialogExchangeModelBuilder.tag;
    }

    /**
     * "" when not set.
     */
    public String getOldTag() {
        return ctripDialogExchangeModelBuilder.oldTag;
    }

    /**
     * null when not set.
     */
    public CtripDialogType getOldCtripDialogType() {
        return ctripDialogExchangeModelBuilder.oldDialogType;
    }

    public CharSequence getDialogTitle() {
        return ctripDialogExchangeModelBuilder.dialogTitle;
    }

    public CharSequence getDialogContext() {
        return ctripDialogExchangeModelBuilder.dialogContext;
    }

    public CharSequence getDialogSubContext() {
        return ctripDialogExchangeModelBuilder.dialogSubContext;
    }

    public CharSequence getPostiveText() {
        return ctripDialogExchangeModelBuilder.positiveText;
    }

    public CharSequence getNegativeText() {
        return ctripDialogExchangeModelBuilder.negativeText;
    }

    public CharSequence getSingleText() {
        return ctripDialogExchangeModelBuilder.singleText;
    }

    /**
     * -1 by default, meaning the layout keeps its own alignment.
     */
    public int getGravity() {
        return ctripDialogExchangeModelBuilder.gravity;
    }

    public boolean isBackable() {
        return ctripDialogExchangeModelBuilder.backable;
    }

    public boolean isSpaceable() {
        return ctripDialogExchangeModelBuilder.spaceable;
    }

    public boolean isHasTitle() {
        return ctripDialogExchangeModelBuilder.hasTitle;
    }

    public boolean isBussinessCancleable() {
        return ctripDialogExchangeModelBuilder.bussinessCancleable;
    }

    public boolean isSingleLine() {
        return ctripDialogExchangeModelBuilder.singleLine;
    }

    /**
     * 0 unless set; no setter for width or height appears here, so it stays at its default.
     */
    public int getWidth() {
        return ctripDialogExchangeModelBuilder.width;
    }

    public int getHeight() {
        return ctripDialogExchangeModelBuilder.height;
    }

    public View.OnClickListener getCompatibilityPositiveListener() {
        return compatibilityPositiveListener;
    }

    public View.OnClickListener getCompatibilityNegativeListener() {
        return compatibilityNegativeListener;
    }

    /**
     * Every field is a String, a boolean, an int or an enum, so the whole builder serializes into
     * the fragment arguments.
     */
    public static class CtripDialogExchangeModelBuilder implements Serializable {
        /**
         * A fixed serial version keeps a builder that was serialized earlier readable, instead of
         * depending on a computed default.
         */
        private static final long serialVersionUID = 1L;

        private final CtripDialogType dialogType;
        /**
         * The tag is passed back to onSpaceCancel by CtripBaseDialogFragmentV2; it is not
         * null-checked and can be null.
         */
        private final String tag;
        private String oldTag = "";
        private CtripDialogType oldDialogType;
        // Texts are kept as String so the builder stays serializable in the arguments bundle.
        private String dialogTitle = "";
        private String dialogContext = "";
        private String dialogSubContext = "";
        private String positiveText = "";
        private String negativeText = "";
        private String singleText = "";
        /** -1 为使用布局自己的对齐方式 */
        private int gravity = -1;
        private boolean backable = true;
        private boolean spaceable = true;
        private boolean hasTitle = true;
        private boolean bussinessCancleable = true;
        private boolean singleLine = true;
        /**
         * Both default to 0.
         */
        private int width;
        private int height;

        public CtripDialogExchangeModelBuilder(CtripDialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        /**
         * Turns null into "" and flattens any CharSequence to a String, so spans on styled text
         * are dropped; a bold SpannableString "OK" is stored as plain "OK".
         */
        private static String text(CharSequence value) {
            return value == null ? "" : value.toString();
        }



        /**
         * Like the other setters, it returns this so calls can be chained before creat().
         */
        public CtripDialogExchangeModelBuilder setDialogContext(CharSequence dialogContext) {
            this.dialogContext = text(dialogContext);
            return this;
        }




        /**
         * Read by CtripBaseDialogFragmentV2 and passed to setCancelable, so false blocks the back
         * key and cancel.
         */
        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.backable = backable;
            return this;
        }

        /**
         * False makes CtripBaseDialogFragmentV2 ignore taps on the blank area.
         */
        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.spaceable = spaceable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBussinessCancleable(boolean cancelable) {
            this.bussinessCancleable = cancelable;
            return this;
        }


        /**
         * Each call returns a new model, but all of them share this one builder.
         */
        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}
