/*
 * Immutable options for one send, built through Builder: whether a loading dialog is shown, its
 * message, and whether it can be cancelled, which cancels the request. newBuilder copies an
 * existing instance into a Builder, so a variant can be derived without changing the original.
 */
package common.android.sender.retrofit2.model;

/**
 * 发送选项：是否显示加载框、加载框文字、加载框是否可取消（取消即取消请求）
 */
public class RetSenderOptions {

    private final boolean showProgressDialog;
    private final String progressMsg;
    private final boolean isCancel;

    private RetSenderOptions(Builder builder) {
        this.showProgressDialog = builder.showProgressDialog;
        this.progressMsg = builder.progressMsg;
        this.isCancel = builder.isCancel;
    }

    public boolean showProgressDialog() {
        return showProgressDialog;
    }

    public String progressMsg() {
        return progressMsg;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        /**
         * Defaults: dialog shown and cancellable, with a null message, so new Builder().build()
         * gives a visible, cancellable dialog with no text set.
         */
        private boolean showProgressDialog = true;
        private String progressMsg;
        private boolean isCancel = true;

        public Builder() {
        }

        /**
         * Copies all three fields so that options.newBuilder().build() equals the original until a
         * setter is called.
         */
        Builder(RetSenderOptions options) {
            this.showProgressDialog = options.showProgressDialog;
            this.progressMsg = options.progressMsg;
            this.isCancel = options.isCancel;
        }

        public Builder showProgressDialog(boolean showProgressDialog) {
            this.showProgressDialog = showProgressDialog;
            return this;
        }

        public Builder progressMsg(String progressMsg) {
            this.progressMsg = progressMsg;
            return this;
        }

        public Builder isCancel(boolean isCancel) {
            this.isCancel = isCancel;
            return this;
        }

        public RetSenderOptions build() {
            return new RetSenderOptions(this);
        }
    }
}
