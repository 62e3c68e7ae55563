/*
 * Lets the user edit the remark name shown for one contact. The user id and the current memo are
 * read from the arguments, and the memo prefills a text field. On save, the text is checked
 * locally and then sent through IMUserService.updateContactsInfo. The service callback is moved to
 * the UI thread, where success closes the screen and broadcasts a PersonRemarkEvent, and failure
 * shows a toast. The keyboard is opened once the view exists and hidden on every button click.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.EditLengthFilter;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class PersonRemarksFragment extends BaseFragment implements View.OnClickListener{

    public static final String USER_ID = "user_id";

    public static final String USER_MEMO_NAME = "user_memo_name";

    private String userId;

    private String memoName;

    private View             rootView;
    private EditText remarks;

    /**
     * Arguments travel in the Bundle under USER_ID and USER_MEMO_NAME so that onCreate can read
     * them back.
     */
    public static PersonRemarksFragment newInstance(String userId, String memoName) {
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        bundle.putString(USER_MEMO_NAME, memoName);
        PersonRemarksFragment fragment = new PersonRemarksFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate runs; without arguments, userId and memoName
        // stay null.
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString(USER_ID);
            memoName = args.getString(USER_MEMO_NAME, memoName);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.imkit_fragment_person_remarks, container, false);
        TextView cancelTV = (TextView)rootView.findViewById(R.id.chat_back_text);
        cancelTV.setOnClickListener(this);
        cancelTV.setText("取消");
        cancelTV.setPadding(DensityUtils.dp2px(getContext(),10), 0,0,0);
        cancelTV.setTextColor(0xFF333333);
        cancelTV.setOnClickListener(this);

        rootView.findViewById(R.id.chat_back).setVisibility(View.GONE);
        ((TextView)rootView.findViewById(R.id.chat_title)).setText("设置备注");

        remarks = (EditText)rootView.findViewById(R.id.person_remarks_memo);
        // The input filter limits typing, while checkValid applies its own weighted limit only at
        // save time.
        remarks.setFilters(new InputFilter[]{new EditLengthFilter(30)});
        // When the memo equals the value Utils.encryptUID derives from userId (compared ignoring
        // case), the field is left empty instead of showing that value.
        if (!StringUtil.equalsIgnoreCase(memoName, Utils.encryptUID(userId))){
            remarks.setText(memoName);
        }
        TextView saveTV = (TextView)rootView.findViewById(R.id.right_text);
        saveTV.setText("保存");
        saveTV.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus is requested only after the view exists, so the soft keyboard can attach to the
        // field.
        remarks.setFocusable(true);
        remarks.requestFocus();
        InputMethodUtils.showSoftKeyboard(remarks);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // The keyboard is hidden for every click, before the button is identified.
        InputMethodUtils.hideSoftKeyboard(v);
        if (id == R.id.chat_back_text){
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }else if (id == R.id.right_text){
            final String remark = this.remarks.getText().toString();
            // For invalid text, checkValid has already shown its toast, so nothing is sent.
            if (!checkValid(remark)) {
                return;
            }
            IMSDK.getService(IMUserService.class).updateContactsInfo(userId, remark, null, new IMResultCallBack<Object>() {
                @Override
                public void onResult(final ErrorCode code, Object data, Exception e) {
                    // The result may arrive off the main thread, so UI work is posted to it.
                    // getActivity and getContext are checked because the fragment may be detached
                    // by then.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == ErrorCode.SUCCESS) {
                                if (getActivity() != null) {
                                    getActivity().onBackPressed();
                                }
                                // The event carries the saved userId and remark so that listeners
                                // elsewhere can update their display.
                                EventBusManager.post(new PersonRemarkEvent(userId, remark));
                            } else if (getContext() != null) {
                                Toast.makeText(getContext(), Utils.getStringRes(getContext(), R.string.imkit_person_remark_setting_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Scores the remark one character at a time. CJK ideographs in U+4E00..U+9FA5 count 2; ASCII
     * letters, digits, '-' and '_' count 1. Any other character rejects the text at once with a
     * toast. For example, "张三ab" scores 2+2+1+1 = 6. Fifteen ideographs score 30 and pass, but
     * sixteen score 32 and fail.
     */
    private boolean checkValid(String text) {
        if (TextUtils.isEmpty(text)){
            // An empty remark passes validation, so it is sent to the service as it is.
            return true;
        }
        int length = text.length();
        int count = 0;
        for (int i = 0; i < length; i++){
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                count += 2;
            } else if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z'){
                count += 1;
            } else if (c == '-' || c == '_'){
                count += 1;
            } else if (c >= '0' && c <= '9'){
                count += 1;
            } else {
                ChatCommonUtil.showToast("仅可输入中英文、数字、“-”、“_”");
                return false;
            }
        }
        if (count > 30){
            ChatCommonUtil.showToast("请输入不超过30个字符");
            return false;
        }
        return true;
    }
}
