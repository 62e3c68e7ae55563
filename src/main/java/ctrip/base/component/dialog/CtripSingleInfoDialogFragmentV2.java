/*
 * Shows a one-button information dialog built from the exchange model in its arguments. onCreate
 * copies the tag, title, button text, content and gravity into fields. onCreateView fills the
 * views and wires the button. The button dismisses the dialog, runs preDismissAction and
 * singleCallBack, and informs the target fragment or the activity only when no singleCallBack is
 * set.
 */
package ctrip.base.component.dialog;

import android.os.Bundle;
import android.text.TextUtils;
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

public class CtripSingleInfoDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    private TextView titleText;
    private TextView contentText;
    private TextView singleButton;

    public static CtripSingleInfoDialogFragmentV2 newInstance(Bundle data) {
        CtripSingleInfoDialogFragmentV2 dialog = new CtripSingleInfoDialogFragmentV2();
        dialog.setArguments(data);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The dialog manager stores the builder under this key, and creat() rebuilds the model
            // from it.
            CtripDialogExchangeModelBuilder builder = (CtripDialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment");
            CtripDialogExchangeModel model = builder.creat();
            if (model != null) {
                tag = model.getTag();
                dialogTitle = model.getDialogTitle();
                singleText = model.getSingleText();
                dialogContext = model.getDialogContext();
                gravity = model.getGravity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_error_layout, container, false);
        view.setOnClickListener(rootClickListener);
        titleText = (TextView) view.findViewById(R.id.titel_text);
        // TextUtils.isEmpty treats null as empty, so a missing title leaves the title view as laid
        // out.
        if (!TextUtils.isEmpty(dialogTitle) && showTitle) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(dialogTitle);
        }
        contentText = (TextView) view.findViewById(R.id.content_text);
        // Gravity is applied whenever content is shown, with no special value that keeps the
        // layout's own gravity.
        if (!TextUtils.isEmpty(dialogContext)) {
            contentText.setText(dialogContext);
            contentText.setGravity(gravity);
        }
        singleButton = (TextView) view.findViewById(R.id.single_btn);
        singleButton.setClickable(true);
        // An empty singleText keeps the layout's own button text.
        if (!TextUtils.isEmpty(singleText)) {
            singleButton.setText(singleText);
        }
        singleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUIConfig.getBaseUILogConfig().logCode("c_confirm");
                Fragment target = getTargetFragment();
                FragmentActivity activity = getActivity();
                // The dialog is dismissed first. Then preDismissAction and singleCallBack run
                // inside the try. If preDismissAction throws, singleCallBack is skipped, and since
                // it is non-null, no fallback receiver is called either.
                CtripSingleInfoDialogFragmentV2.this.dismissProcess();
                try {
                    if (preDismissAction != null){
                        preDismissAction.callBack();
                    }
                    if(singleCallBack != null){
                        singleCallBack.onSingleConfirm(tag);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // This runs only when no singleCallBack is set, so the confirm is
                // delivered once.
                if (singleCallBack == null && target != null && target instanceof CtripSingleDialogFragmentCallBack) {
                    ((CtripSingleDialogFragmentCallBack) target).onSingleConfirm(tag);
                } else if (singleCallBack == null && activity != null && activity instanceof CtripSingleDialogFragmentCallBack) {
                    ((CtripSingleDialogFragmentCallBack) activity).onSingleConfirm(tag);
                }
            }
        });
        return view;
    }
}
