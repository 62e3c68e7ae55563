/*
 * Shows a progress dialog with a tip text and an optional cancel button, and ties its dismissal to
 * a thread state keyed by the dialog's tag. onCreate rebuilds the model from the arguments, takes
 * the tag, text, cancel flag, single-line flag and size, and reads BlockClick. onCreateView
 * applies these values. Both dismiss paths set the tag's thread state to cancel before closing.
 * The server interface callbacks close the dialog on success, failure or cancel.
 */
package ctrip.base.component.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusinessui.R;
import ctrip.base.component.dialog.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.foundation.util.StringUtil;

public class CtripProcessDialogFragmentV2 extends CtripBaseDialogFragmentV2 implements BaseServerInterface {
    private TextView tipText;
    private boolean cancelable;
    private View cancelButton;
    /**
     * Holds the same value as tag and serves as the ThreadStateManager key when the dialog is
     * dismissed.
     */
    public String threadTag;
    private boolean singleLine = true;
    private RelativeLayout mainLayout;
    /**
     * Stays true unless the arguments carry BlockClick set to false, as the clickable progress
     * type sets it.
     */
    private boolean blockClick = true;
    /**
     * Layout size from the model; it is applied only when both width and height are non-zero.
     */
    private int width;
    private int height;
    /**
     * When set, it receives the cancel button's notice in place of the target fragment or the
     * activity.
     */
    private CtripSingleDialogFragmentCallBack callBack;

    public static CtripProcessDialogFragmentV2 newInstance(Bundle data){
        CtripProcessDialogFragmentV2 dialog = new CtripProcessDialogFragmentV2();
        dialog.setArguments(data);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This default style is replaced by STYLE_NO_INPUT below when blockClick is false.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.LoadingProcessDialog);
        if(getArguments() != null) {
            Bundle argument = getArguments();
            CtripDialogExchangeModelBuilder builder = (CtripDialogExchangeModelBuilder) argument.getSerializable("CtripHDBaseDialogFragment");
            CtripDialogExchangeModel model = builder.creat();
            if (model != null) {
                tag = model.getTag();
                threadTag = model.getTag();
                dialogContext = model.getDialogContext();
                cancelable = model.isBussinessCancleable();
                singleLine = model.isSingleLine();
                width = model.getWidth();
                height = model.getHeight();
            }
            // Read outside the model check, so it defaults to true whenever the key is absent.
            blockClick = argument.getBoolean("BlockClick", true);
        }
        if (!blockClick) {
            // STYLE_NO_INPUT makes the dialog window ignore touches, so the screen below still
            // responds while the progress shows.
            setStyle(DialogFragment.STYLE_NO_INPUT, R.style.LoadingProcessDialog);
        }
    }

    public void setCallBack(CtripSingleDialogFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_process_load_data_layout_v2, container, false);
        mainLayout = (RelativeLayout) view.findViewById(R.id.process_main_layout);
        view.setOnClickListener(rootClickListener);
        tipText = (TextView) view.findViewById(R.id.tip);
        if (!StringUtil.emptyOrNull(dialogContext.toString())){
            tipText.setText(dialogContext);
        }
        // Example: width 300 and height 200 give a 300 by 200 layout centered in its frame. If
        // either value is 0, the layout keeps its own params.
        if (width != 0 && height != 0){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            mainLayout.setLayoutParams(params);
        }
        tipText.setSingleLine(singleLine);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target fragment and the activity are captured before dismissProcess runs,
                // and the notice below uses these captured values.
                Fragment target = getTargetFragment();
                FragmentActivity activity = getActivity();
                CtripProcessDialogFragmentV2.this.dismissProcess();
                try {
                    if (preDismissAction != null){
                        preDismissAction.callBack();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The notice goes to only one receiver, chosen in this order: the set callBack,
                // then the target fragment, then the activity.
                if(callBack != null){
                    callBack.onSingleConfirm(tag);
                }else if (target != null && target instanceof CtripSingleDialogFragmentCallBack){
                    ((CtripSingleDialogFragmentCallBack) target).onSingleConfirm(tag);
                }else if (activity != null && activity instanceof CtripSingleDialogFragmentCallBack){
                    ((CtripSingleDialogFragmentCallBack) activity).onSingleConfirm(tag);
                }
            }
        });
        // The cancel button is shown only when the model marks the business call as cancelable.
        if (!cancelable){
            cancelButton.setVisibility(View.GONE);
        } else{
            cancelButton.setVisibility(View.VISIBLE);
        }
        // Removes the root click listener set above and makes the root unclickable, so taps on the
        // dialog's own view do nothing in non-blocking mode.
        if (!blockClick) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }

    /**
     * Can be called before or after the view exists; when the view is created later, the stored
     * text is used.
     */
    public void setContent(String content) {
        this.dialogContext = content;
        if (tipText != null) {
            tipText.setText(this.dialogContext);
        }
    }

    @Override
    public void dismiss() {
        // A null or empty threadTag skips the thread-state update, but the dialog is still
        // dismissed.
        if(!StringUtil.emptyOrNull(threadTag)){
            ThreadStateManager.setThreadState(threadTag, ThreadStateEnum.cancel);
        }
        super.dismiss();
    }

    @Override
    public void dismissProcess() {
        if(!StringUtil.emptyOrNull(threadTag)){
            ThreadStateManager.setThreadState(threadTag, ThreadStateEnum.cancel);
        }
        super.dismissProcess();
    }

    /**
     * Nothing happens when the business call starts.
     */
    @Override
    public void bussinessStar(SenderResultModel senderTaskMsg) {

    }

    /**
     * Success, failure and cancel all close the dialog through dismissProcess, which also sets the
     * thread state.
     */
    @Override
    public void bussinessSuccess(String businessType, ResponseModel senderTaskResult, boolean improgerssOrCancleTask) {
        dismissProcess();
    }

    @Override
    public void bussinessFail(String businessType, ResponseModel senderTaskResult, boolean improgerssOrCancleTask) {
        dismissProcess();
    }

    @Override
    public void bussinessCancel(String businessType, ResponseModel senderTaskResult) {
        dismissProcess();
    }
}
