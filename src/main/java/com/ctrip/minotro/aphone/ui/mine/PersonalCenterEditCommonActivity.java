/*
 * Provides a screen for editing one profile field, the login name, name, department, mobile phone
 * or email, chosen by the Params object passed in the extras under "Extra_Key". initPrepare reads
 * those Params and an optional JSON user-info extra. initViews uses them to set the title, input
 * type, length limit, hint, starting text and tip. Tapping the title-bar menu text runs save. save
 * checks for empty input, sends an update carrying only the edited field, and on success posts the
 * new value on EbkRxBus and finishes. loadService separately reloads the user info from the server
 * into the userInfo field.
 */
package com.ctrip.minotro.aphone.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;
import com.Hotel.MinoTro.sender.model.request.GetEbkUserInfoRequestType;
import com.Hotel.MinoTro.sender.model.response.GetEbkUserInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.SetEbkUserInfoResponseType;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.rx.bus.EbkRxBus;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.toast.ToastUtils;
import com.android.common.widget.TextWatcherAfterTextChanged;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

@EbkContentViewRes(R.layout.activity_personal_center_edit_common)
@EbkAddTitleBar
public class PersonalCenterEditCommonActivity extends EbkBaseActivity {

    /**
     * Allowed values of Params.editType. Each value picks the screen title, the input type and the
     * EbkUserInfoEntity field that save fills.
     */
    public final static int EDIT_TYPE_ACCOUNT = 0;//账户
    public final static int EDIT_TYPE_NAME = 1;//姓名
    public final static int EDIT_TYPE_DEPARTMENT = 2;//部门
    public final static int EDIT_TYPE_MOBILE_PHONE = 3;//手机
    public final static int EDIT_TYPE_EMAIL = 4;//邮箱

    /**
     * Lets Builder.setEditType be lint-checked against the five EDIT_TYPE constants; at runtime
     * any int is still accepted.
     */
    @IntDef({EDIT_TYPE_ACCOUNT, EDIT_TYPE_NAME, EDIT_TYPE_DEPARTMENT, EDIT_TYPE_MOBILE_PHONE, EDIT_TYPE_EMAIL})
    public @interface EditType {

    }
    @BindView(R.id.comm_edit)
    EditText mEdit;
    @BindView(R.id.hint_tv)
    TextView mHintTv;

    /**
     * Set once in initPrepare from the extras. initViews and save both read it without a null
     * check.
     */
    private Params params;

    public static final String EXTRA_USER_INFO = "Extra_UserInfo";

    /**
     * Starts as the JSON extra, or an empty entity, and is replaced when loadService gets a
     * non-null userInfo back. save builds its own fresh entity and does not read this field.
     */
    private EbkUserInfoEntity userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is optional, so the cancel/done setup and the menu click hookup are
        // skipped when it is absent.
        if (getTitleBar() != null) {
            getTitleBar().setCancelDoneModel(this);
            // The menu text acts as the done button; every tap goes through save.
            getTitleBar().getMenuTextView().setOnClickListener((View.OnClickListener) view -> onMenuClicked(view));
        }
    }

    private void onMenuClicked(View view) {
        save();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starts the service load with pull-to-refresh off, after creation has finished.
        loadServiceFlow(false);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // The user info arrives as a JSON string. If parsing gives null, it is replaced by an
        // empty entity just below.
        userInfo = JSONUtils.fromJson(getExtras().getString(EXTRA_USER_INFO), EbkUserInfoEntity.class);
        params = (Params) getExtras().getParcelable("Extra_Key");
        if (userInfo == null) {
            userInfo = new EbkUserInfoEntity();
        }
        // Without Params the screen cannot be set up, so the activity is asked to finish.
        if (params == null) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Only the phone and email types change the keyboard. For example, EDIT_TYPE_EMAIL gives a
        // text keyboard with the email-address variation, while account, name and department keep
        // the layout's default input type.
        switch (params.getEditType()) {
            case EDIT_TYPE_ACCOUNT:
                setTitle(getString(R.string.personal_center_login));
                break;
            case EDIT_TYPE_NAME:
                setTitle(getString(R.string.personal_center_name));
                break;
            case EDIT_TYPE_DEPARTMENT:
                setTitle(getString(R.string.personal_center_department));
                break;
            case EDIT_TYPE_MOBILE_PHONE:
                setTitle(getString(R.string.personal_center_mobilePhone));
                mEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case EDIT_TYPE_EMAIL:
                setTitle(getString(R.string.personal_center_email));
                mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            default:
                break;
        }
        // A maxLength of 0 or less means no limit. For example, maxLength 20 installs
        // LengthFilter(20), so typed or pasted text is cut to 20 characters.
        if (this.params.getMaxLength() > 0) {
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.params.getMaxLength())});
        }
        mEdit.setHint(this.params.getHint());
        // The filter is installed before this setText, so the starting value is subject to the
        // same length limit.
        mEdit.setText(this.params.getValue());
        // Puts the cursor after the last character of the prefilled value.
        mEdit.setSelection(mEdit.getText().length());
        mHintTv.setText(this.params.getTip());

        // Registered after the initial setText, so only later edits change the menu's enabled
        // state.
        mEdit.addTextChangedListener(new TextWatcherAfterTextChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                // When empty input is allowed the menu is never disabled here. Otherwise a value
                // of "" or "   " disables it, and any non-blank text enables it.
                if (!params.isAllowEmpty()) {
                    getTitleBar().getMenuTextView().setEnabled(!StringUtils.isNullOrWhiteSpace(editable));
                }
            }
        });
    }

    @Override
    public void loadService(boolean isPullToRefresh) {
        super.loadService(isPullToRefresh);
        // Reloads the current user info with an empty request. The response only refreshes the
        // userInfo field and changes no view.
        EbkSender.INSTANCE.getEbkUserInfo(getActivity(), new GetEbkUserInfoRequestType(), new EbkSenderCallback<GetEbkUserInfoResponseType>() {

            @Override
            public boolean onSuccess(Context context, @NonNull GetEbkUserInfoResponseType response) {
                return handleUserInfo(context, response);
            }

            // A response with no userInfo keeps the previous value of the field.
            public boolean handleUserInfo(Context context, @NonNull GetEbkUserInfoResponseType response) {
                if (response.userInfo == null) {
                    return false;
                }
                PersonalCenterEditCommonActivity.this.userInfo = response.userInfo;
                return false;
            }

        });

    }

    /**
     * Builds an EbkUserInfoEntity with only the edited field set, then sends it to the server.
     * Validation failures return before any request is made.
     */
    private void save() {
        EbkUserInfoEntity info = new EbkUserInfoEntity();
        // changeNull guards against a null Editable before the text is turned into a String.
        String value = StringUtils.changeNull(mEdit.getText()).toString();
        // Tag used to route the saved value to PersonalCenterActivity through the Rx bus. It stays
        // 0 for an unknown edit type, and such a type still sends an entity with no field set.
        int savedCode = 0;
        switch (params.getEditType()) {
            case EDIT_TYPE_ACCOUNT:
                savedCode = PersonalCenterActivity.SUBSCRIBE_TAG_ACCOUNT;
                // Only the account type shows a toast for blank input. The name, department, phone
                // and email cases below return without any message. For example, "  " with
                // allowEmpty false stops here.
                if (!params.isAllowEmpty() &&
                        StringUtils.isNullOrWhiteSpace(value)) {
                    ToastUtils.show(getActivity(), R.string.change_account_empty);
                    return;
                }
                info.loginName = value;
                break;
            case EDIT_TYPE_NAME:
                savedCode = PersonalCenterActivity.SUBSCRIBE_TAG_NAME;
                if (!params.isAllowEmpty() &&
                        StringUtils.isNullOrWhiteSpace(value)) {
                    return;
                }
                info.userName = value;
                break;
            case EDIT_TYPE_DEPARTMENT:
                savedCode = PersonalCenterActivity.SUBSCRIBE_TAG_DEPARTMENT;
                if (!params.isAllowEmpty() &&
                        StringUtils.isNullOrWhiteSpace(value)) {
                    return;
                }
                info.department = value;
                break;
            case EDIT_TYPE_MOBILE_PHONE:
                savedCode = PersonalCenterActivity.SUBSCRIBE_TAG_MOBILE_PHONE;
                if (!params.isAllowEmpty() &&
                        StringUtils.isNullOrWhiteSpace(value)) {
                    return;
                }
                info.mobile = value;
                break;
            case EDIT_TYPE_EMAIL:
                savedCode = PersonalCenterActivity.SUBSCRIBE_TAG_EMAIL;
                if (!params.isAllowEmpty() &&
                        StringUtils.isNullOrWhiteSpace(value)) {
                    return;
                }
                info.email = value;
                break;
            default:
                savedCode = 0;
                break;
        }

        // Copied into final locals so the anonymous callback can capture them.
        final int savedCodeTemp = savedCode;
        final String valueTemp = value;
        // The third argument is false here, while the password screen passes true for its update.
        EbkSender.INSTANCE.setEbkUserInfo(this, info, false, new EbkSenderCallback<SetEbkUserInfoResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull SetEbkUserInfoResponseType response) {
                return handleSaveResult(context, response);
            }

            public boolean handleSaveResult(Context context, @NonNull SetEbkUserInfoResponseType response) {
                // Sends the chosen tag and the new value to PersonalCenterActivity before the
                // screen closes.
                EbkRxBus.Instance().post(PersonalCenterActivity.class, savedCodeTemp, valueTemp);
                // A name change is also posted under tag 22 with the same value.
                if (params.getEditType() == EDIT_TYPE_NAME) {
                    EbkRxBus.Instance().post(22, valueTemp);
                }

                finish();
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException errorResponse) {
                // Maps the server error code to a message through EbkSenderHandler and stores it
                // in the callback's customerFailedStr before passing the failure on to the default
                // onFail handling.
                customerFailedStr = EbkSenderHandler.getSetUserInfoFailedCodeStr(getApplication(), errorResponse.code);
                return super.onFail(context, errorResponse);
            }
        });

    }

    /**
     * Immutable settings for one edit session, made through Builder and passed to this activity as
     * a Parcelable extra. The getters turn null strings into non-null values through changeNull.
     */
    public static class Params implements Parcelable {
        private final int editType;
        private final String value;
        private final String hint;
        private final String tip;
        private final boolean allowEmpty;
        private final int maxLength;

        public Params(Builder builder) {
            this.value = builder.value;
            this.hint = builder.hint;
            this.tip = builder.tip;
            this.allowEmpty = builder.allowEmpty;
            this.maxLength = builder.maxLength;
            this.editType = builder.editType;
        }


        public String getValue() {
            return StringUtils.changeNull(value);
        }

        public String getHint() {
            return StringUtils.changeNull(hint);
        }

        public String getTip() {
            return StringUtils.changeNull(tip);
        }

        public int getEditType() {
            return editType;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public boolean isAllowEmpty() {
            return allowEmpty;
        }


        /**
         * The write order (value, hint, tip, allowEmpty as one byte, maxLength, editType) must
         * match the read order in Params(Parcel) exactly, or the fields are swapped when the
         * object is restored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.value);
            dest.writeString(this.hint);
            dest.writeString(this.tip);
            dest.writeByte(this.allowEmpty ? (byte) 1 : (byte) 0);
            dest.writeInt(this.maxLength);
            dest.writeInt(this.editType);
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them. A non-zero byte means
         * allowEmpty is true.
         */
        protected Params(Parcel in) {
            this.value = in.readString();
            this.hint = in.readString();
            this.tip = in.readString();
            this.allowEmpty = in.readByte() != 0;
            this.maxLength = in.readInt();
            this.editType = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel source) {
                return new Params(source);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };

        /**
         * Fluent builder where each setter returns the same Builder. Unset fields stay null, 0 or
         * false, so an unset editType means EDIT_TYPE_ACCOUNT and an unset maxLength means no
         * limit.
         */
        public static class Builder {
            private String value;
            private String hint;
            private String tip;
            private int editType;

            private boolean allowEmpty;

            private int maxLength;

            public Builder() {

            }

            public Builder setValue(final String value) {
                this.value = value;
                return this;
            }

            public Builder setHint(final String hint) {
                this.hint = hint;
                return this;
            }

            public Builder setTip(final String tip) {
                this.tip = tip;
                return this;
            }

            public Builder setEditType(@EditType int editType) {
                this.editType = editType;
                return this;
            }

            public Builder setMaxLength(final int maxLength) {
                this.maxLength = maxLength;
                return this;
            }

            /**
             * Shortcut for setAllowEmpty(true). Once it is set, save accepts blank text and the
             * menu is not disabled while typing.
             */
            public Builder allowEmpty() {
                return setAllowEmpty(true);
            }

            public Builder setAllowEmpty(final boolean aAllowEmpty) {
                this.allowEmpty = aAllowEmpty;
                return this;
            }

            public Params build() {
                return new Params(this);
            }
        }

    }


}
