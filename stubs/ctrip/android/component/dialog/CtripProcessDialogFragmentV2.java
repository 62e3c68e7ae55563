// Stand-in for the framework's progress dialog (ctrip.android.component.dialog.CtripProcessDialogFragmentV2):
// a spinner with the model's text; when the model lets the business cancel, a tap on it is the single button.
package ctrip.android.component.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.minotro.crn.loading.CtripBaseDialogFragmentV2;

public class CtripProcessDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    public static CtripProcessDialogFragmentV2 newInstance(Bundle data) {
        CtripProcessDialogFragmentV2 fragment = new CtripProcessDialogFragmentV2();
        fragment.setArguments(data);
        return fragment;
    }

    public void setSingleDialogFragmentCallBack(CtripSingleDialogFragmentCallBack callBack) {
        containerSingleCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(inflater.getContext()));
        TextView text = new TextView(inflater.getContext());
        text.setText(mContentTxt);
        layout.addView(text);
        Bundle args = getArguments();
        Object builder = args == null ? null : args.getSerializable(TAG);
        if (builder instanceof CtripDialogExchangeModel.CtripDialogExchangeModelBuilder
                && ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) builder).creat().isBussinessCancleable()) {
            layout.setOnClickListener(v -> {
                if (containerSingleCallBack != null) {
                    containerSingleCallBack.onSingleBtnClick(mDialogTag);
                }
            });
        }
        return layout;
    }
}
