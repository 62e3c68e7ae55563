/*
 * Shows a two-button confirm and cancel dialog whose texts come from the exchange model carried in
 * its arguments. onCreate rebuilds the model and copies the tag, title, button texts, content,
 * sub-content and gravity into fields. onCreateView inflates the layout, fills the text views and
 * wires the two buttons. Each button runs its action from the callback container and dismisses the
 * dialog. It then tells the target fragment, or failing that the activity, when either implements
 * the confirm and cancel interface.
 */
package ctrip.base.component.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.BaseUIConfig;
import ctrip.android.basebusinessui.R;
import ctrip.base.component.dialog.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;
import ctrip.foundation.util.StringUtil;

public class CtripHandleInfoDialogFragmentV2 extends CtripBaseDialogFragmentV2{

    private TextView titleText;
    private TextView contentText;
    private TextView subContentText;
    private TextView leftButton;
    private TextView rightButton;
    private String oldTag;
    private CtripDialogType oldDialogType;
    /**
     * Built in onCreateView and attached to whichever button is the positive one for the running
     * API level.
     */
    private OnClickListener confirmListener;
    private OnClickListener cancelListener;

    public static CtripHandleInfoDialogFragmentV2 newInstance(Bundle data){
        CtripHandleInfoDialogFragmentV2 dialog = new CtripHandleInfoDialogFragmentV2();
        dialog.setArguments(data);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // The dialog manager stores the builder under this key, and creat() rebuilds the model
            // from it.
            CtripDialogExchangeModelBuilder builder = (CtripDialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment");
            CtripDialogExchangeModel model = builder.creat();
            if(model != null){
                tag = model.getTag();
                oldTag = model.getOldTag();
                oldDialogType = model.getOldCtripDialogType();
                dialogTitle = model.getDialogTitle();
                positiveText = model.getPostiveText();
                negativeText = model.getNegativeText();
                dialogContext = model.getDialogContext();
                dialogSubContext = model.getDialogSubContext();
                gravity = model.getGravity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_excute_layout, container, false);
        view.setOnClickListener(rootClickListener);
        titleText = (TextView) view.findViewById(R.id.titel_text);
        contentText = (TextView) view.findViewById(R.id.content_text);
        subContentText = (TextView) view.findViewById(R.id.subContent_text);
        // Sub-content starts hidden and is shown only when the model gives non-empty sub-content.
        subContentText.setVisibility(View.GONE);
        if (!StringUtil.emptyOrNull(dialogContext.toString())) {
            contentText.setText(dialogContext);
            // A gravity of -1 keeps the layout's own gravity for the content text.
            if (gravity != -1){
                contentText.setGravity(gravity);
            }
            // Restyles the content text only when two configured constant codes match and the
            // content contains a fixed phrase.
            if (getActivity() != null && BaseUIConfig.getBaseUIBusinessConfig().getConstantCode().get("SOURCEID_INT") == BaseUIConfig.getBaseUIBusinessConfig().getConstantCode().get("SID_JINLI")
                    && dialogContext.toString().contains("确认退出")) {
                contentText.setTextAppearance(getActivity(), R.style.text_22_666666_sdw);
            }
        }

        if(dialogSubContext != null && StringUtil.isNotEmpty(dialogSubContext.toString())) {
            subContentText.setText(dialogSubContext);
            subContentText.setVisibility(View.VISIBLE);
        }

        leftButton = (TextView) view.findViewById(R.id.lef_btn);
        rightButton = (TextView) view.findViewById(R.id.right_btn);

        // The title keeps the layout's default visibility unless the title is non-empty and
        // showTitle is also set.
        if (!StringUtil.emptyOrNull(dialogTitle.toString()) && showTitle) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(dialogTitle);
        }

        confirmListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUIConfig.getBaseUILogConfig().logCode("c_confirm");
                // target and activity are read inside the try, after the action. If confirmAction
                // throws, both stay null: the dialog is still dismissed, but no onConfirm is sent.
                Fragment target = null;
                FragmentActivity activity = null;
                try {
                    if (confirmAction != null) {
                        confirmAction.callBack();
                    }
                    target = getTargetFragment();
                    activity = getActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissal happens before the interface callback, so the receiver is notified
                // with the dialog already closing.
                CtripHandleInfoDialogFragmentV2.this.dismissProcess();
                // The target fragment takes precedence; at most one of the fragment and the
                // activity receives onConfirm.
                if (target != null && target instanceof CtripHandleDialogFragmentEventBase) {
                    ((CtripHandleDialogFragmentEventBase) target).onConfirm(tag);
                } else if (activity != null && activity instanceof CtripHandleDialogFragmentEventBase) {
                    ((CtripHandleDialogFragmentEventBase) activity).onConfirm(tag);
                }
            }
        };
        // Mirrors the confirm listener, using cancelAction, onCancel and its own log code.
        cancelListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUIConfig.getBaseUILogConfig().logCode("c_exit_cancel");
                Fragment target = null;
                FragmentActivity activity = null;
                try {
                    if (cancelAction != null) {
                        cancelAction.callBack();
                    }
                    target = getTargetFragment();
                    activity = getActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CtripHandleInfoDialogFragmentV2.this.dismissProcess();
                if (target != null && target instanceof CtripHandleDialogFragmentEventBase) {
                    ((CtripHandleDialogFragmentEventBase) target).onCancel(tag);
                } else if (activity != null && activity instanceof CtripHandleDialogFragmentEventBase) {
                    ((CtripHandleDialogFragmentEventBase) activity).onCancel(tag);
                }
            }
        };

        // On API 14 and later the positive button is on the right and cancel is on the left; below
        // that the sides are swapped. Empty texts fall back to the ok and cancel string resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            if (!StringUtil.emptyOrNull(positiveText.toString())) {
                rightButton.setText(positiveText);
            } else {
                rightButton.setText(R.string.ok);
            }
            rightButton.setOnClickListener(confirmListener);
            rightButton.setBackgroundResource(R.drawable.common_btn_dialog_selector);
            if (!StringUtil.emptyOrNull(negativeText.toString())) {
                leftButton.setText(negativeText);
            } else {
                leftButton.setText(R.string.cancel);
            }
            leftButton.setOnClickListener(cancelListener);
            leftButton.setBackgroundResource(R.drawable.common_btn_dialog_selector);
        } else {
            if (!StringUtil.emptyOrNull(positiveText.toString())) {
                leftButton.setText(positiveText);
            } else {
                leftButton.setText(R.string.ok);
            }
            leftButton.setOnClickListener(confirmListener);
            leftButton.setBackgroundResource(R.drawable.common_btn_dialog_selector);
            if (!StringUtil.emptyOrNull(negativeText.toString())) {
                rightButton.setText(negativeText);
            } else {
                rightButton.setText(R.string.cancel);
            }
            rightButton.setOnClickListener(cancelListener);
            rightButton.setBackgroundResource(R.drawable.common_btn_dialog_selector);
        }
        return view;
    }
}
