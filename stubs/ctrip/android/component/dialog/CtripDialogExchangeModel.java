// Stand-in for the maker's dialog description (ctrip.android.component.dialog.CtripDialogExchangeModel): what
// a dialog shows and how it may be dismissed, built with its Serializable builder (passed in fragment args).
package ctrip.android.component.dialog;

import java.io.Serializable;

public class CtripDialogExchangeModel {
    private final CtripDialogExchangeModelBuilder builder;

    private CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        this.builder = builder;
    }

    public CtripDialogExchangeModelBuilder getBuilder() { return builder; }
    public CtripDialogType getDialogType() { return builder.dialogType; }
    public String getTag() { return builder.tag; }
    public CharSequence getDialogContext() { return builder.dialogContext; }
    public CharSequence getDialogTitle() { return builder.dialogTitle; }
    public boolean isBackable() { return builder.backable; }
    public boolean isSpaceable() { return builder.spaceable; }
    public boolean isHasTitle() { return builder.hasTitle; }
    public boolean isBussinessCancleable() { return builder.bussinessCancleable; }
    public boolean isStatuBarTransparent() { return builder.statuBarTransparent; }

    public static class CtripDialogExchangeModelBuilder implements Serializable {
        private final CtripDialogType dialogType;
        private final String tag;
        private CharSequence dialogContext = "";
        private CharSequence dialogTitle = "";
        private boolean backable = true;
        private boolean spaceable = true;
        private boolean hasTitle;
        private boolean bussinessCancleable = true;
        private boolean statuBarTransparent;

        public CtripDialogExchangeModelBuilder(CtripDialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(CharSequence text) {
            dialogContext = text == null ? "" : text.toString();
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogTitle(CharSequence title) {
            dialogTitle = title == null ? "" : title.toString();
            hasTitle = dialogTitle.length() > 0;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBackable(boolean b) { backable = b; return this; }
        public CtripDialogExchangeModelBuilder setSpaceable(boolean b) { spaceable = b; return this; }
        public CtripDialogExchangeModelBuilder setHasTitle(boolean b) { hasTitle = b; return this; }
        public CtripDialogExchangeModelBuilder setBussinessCancleable(boolean b) { bussinessCancleable = b; return this; }
        public CtripDialogExchangeModelBuilder setStatuBarTransparent(boolean b) { statuBarTransparent = b; return this; }

        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}
