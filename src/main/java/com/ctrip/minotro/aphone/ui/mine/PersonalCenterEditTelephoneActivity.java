/*
 * Shows an editor for the user's telephone number and saves it to the server. initPrepare reads
 * the current user info from the launching intent's extras as JSON. initViews splits the stored
 * number on hyphens into the area-code, number and extension fields. The title bar's menu text
 * saves the edit: saveTelephone joins the three fields again and sends them. On success it posts
 * the new number to PersonalCenterActivity over EbkRxBus and closes the screen.
 */
package com.ctrip.minotro.aphone.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;
import com.Hotel.MinoTro.sender.model.response.SetEbkUserInfoResponseType;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.annotation.EbkTitle;
import com.android.common.app.rx.bus.EbkRxBus;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.StringUtils;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;

@EbkAddTitleBar
@EbkContentViewRes(R.layout.activity_personal_center_edit_telephone)
@EbkTitle(R.string.change_telephone)
public class PersonalCenterEditTelephoneActivity extends EbkBaseActivity {

    /**
     * Intent extra key whose value must be the user info serialized as JSON; initPrepare parses it
     * before initViews reads it.
     */
    public static final String EXTRA_USER_INFO = "Extra_UserInfo";

    @BindView(R.id.change_telephone_areaCode)
    EditText mChangeTelephoneAreaCodeEdit;

    @BindView(R.id.change_telephone_number)
    EditText mChangeTelephoneNumberEdit;

    @BindView(R.id.change_telephone_ext)
    EditText mChangeTelephoneExtEdit;

    private EbkUserInfoEntity userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    @Override
    protected void initPrepare() {
        super.initPrepare();
        // Runs before initViews, which reads userInfo.telPhone, so the parse must happen here
        // first.
        userInfo = JSONUtils.fromJson(getExtras().getString(EXTRA_USER_INFO), EbkUserInfoEntity.class);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Gives the title bar cancel and done actions; the done item is the menu text that
        // registerListener wires to saving.
        getTitleBar().setCancelDoneModel(this);
        if (!StringUtils.isNullOrWhiteSpace(userInfo.telPhone)) {
            // Stored format: [areaCode-]number[-ext]
            String[] arr = userInfo.telPhone.split("-");
            // split drops trailing empty strings, so a stored value of "-" yields zero parts and
            // nothing is filled, and "010-1234-" yields two. A value with four or more parts
            // matches no branch and leaves every field empty.
            if (arr.length > 0) {
                // For example, "010-1234-88" fills the area code "010", the number "1234" and the
                // extension "88".
                if (arr.length == 3) {
                    mChangeTelephoneAreaCodeEdit.setText(arr[0]);
                    mChangeTelephoneNumberEdit.setText(arr[1]);
                    mChangeTelephoneExtEdit.setText(arr[2]);

                    // Moves each cursor to the end of its prefilled text.
                    mChangeTelephoneAreaCodeEdit.setSelection(mChangeTelephoneAreaCodeEdit.getText().length());
                    mChangeTelephoneNumberEdit.setSelection(mChangeTelephoneNumberEdit.getText().length());
                    mChangeTelephoneExtEdit.setSelection(mChangeTelephoneExtEdit.getText().length());
                    // Focus goes to the last field that was filled, here the extension.
                    mChangeTelephoneExtEdit.requestFocus();
                } else if (arr.length == 2) {
                    mChangeTelephoneAreaCodeEdit.setText(arr[0]);
                    mChangeTelephoneNumberEdit.setText(arr[1]);

                    mChangeTelephoneAreaCodeEdit.setSelection(mChangeTelephoneAreaCodeEdit.getText().length());
                    mChangeTelephoneNumberEdit.setSelection(mChangeTelephoneNumberEdit.getText().length());
                    mChangeTelephoneNumberEdit.requestFocus();
                } else if (arr.length == 1) {
                    // A value with no hyphen is treated as the bare number.
                    mChangeTelephoneNumberEdit.setText(arr[0]);
                    mChangeTelephoneNumberEdit.setSelection(mChangeTelephoneNumberEdit.getText().length());
                    mChangeTelephoneNumberEdit.requestFocus();
                }
            }

        }
        // The save item is enabled whatever the fields contain, including an empty number.
        getTitleBar().getMenuTextView().setEnabled(true);
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        // Clicking the title bar's menu text is the only path in this class that reaches
        // saveTelephone.
        getTitleBar().getMenuTextView().setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View v) {
        saveTelephone();
    }

    @Override
    public void loadService(boolean forceNet) {
        super.loadService(forceNet);
    }

    private void saveTelephone() {
        if (userInfo == null) {
            userInfo = new EbkUserInfoEntity();
        }
        // Rebuilds the [areaCode-]number[-ext] form that initViews parses. An area code or
        // extension that is blank or whitespace is left out with its hyphen. The number is always
        // appended, even when empty. For example, area "010", number "1234" and empty ext give
        // "010-1234".
        StringBuilder phoneSB = new StringBuilder();
        String areaCode = StringUtils.changeNull(mChangeTelephoneAreaCodeEdit.getText()).toString();
        String phone = StringUtils.changeNull(mChangeTelephoneNumberEdit.getText()).toString();
        String ext = StringUtils.changeNull(mChangeTelephoneExtEdit.getText()).toString();
        if (!StringUtils.isNullOrWhiteSpace(areaCode)) {
            phoneSB.append(areaCode).append("-");
        }
        phoneSB.append(phone);
        if (!StringUtils.isNullOrWhiteSpace(ext)) {
            phoneSB.append("-").append(ext);
        }
        // The request carries a fresh entity whose only field set here is telPhone, not the loaded
        // userInfo.
        final EbkUserInfoEntity updatedInfo = new EbkUserInfoEntity();
        updatedInfo.telPhone = phoneSB.toString();
        EbkSender.INSTANCE.setEbkUserInfo(this, updatedInfo, false,
                new EbkSenderCallback<SetEbkUserInfoResponseType>() {
                    @Override
                    public boolean onSuccess(Context context, @NonNull SetEbkUserInfoResponseType response) {
                        // PersonalCenterActivity receives the new number under SUBSCRIBE_TAG_TELEPHONE,
                        // and its subscriber must use the same code.
                        EbkRxBus.Instance().post(PersonalCenterActivity.class, PersonalCenterActivity.SUBSCRIBE_TAG_TELEPHONE, updatedInfo.telPhone);
                        // Runs after the post, so the receiving screen gets the new number before
                        // this one closes.
                        finish();
                        return false;
                    }

                    @Override
                    public boolean onFail(Context context, RetApiException e) {
                        // Sets customerFailedStr from the error code before the inherited failure
                        // handling runs, so that handling can use it.
                        customerFailedStr = EbkSenderHandler.getSetUserInfoFailedCodeStr(getApplication(), e.code);
                        return super.onFail(context, e);
                    }
                });
    }
}
