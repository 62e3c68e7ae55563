// Stand-in for the sign-in verification host's slider dialog (ctrip.android.view.slideviewlib.widget
// .LoginVerifySlideDialog): no verification service here; the dialog shows a slider and closes once it is
// dragged to the end, passing the check with a fresh one-time token (SlideUtil.onSuccess); closed otherwise, the
// check is cancelled (SlideUtil.onCancel).
package ctrip.android.view.slideviewlib.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.SeekBar;

import java.util.UUID;

import ctrip.android.view.slideviewlib.util.SlideUtil;

public class LoginVerifySlideDialog extends DialogFragment {
    private boolean completed;

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SeekBar bar = new SeekBar(getActivity());
        bar.setMax(100);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= seekBar.getMax() && !completed) {
                    completed = true;
                    dismissAllowingStateLoss();
                    SlideUtil.onSuccess(UUID.randomUUID().toString(), UUID.randomUUID().toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!completed) seekBar.setProgress(0);
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(bar).create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (!completed) SlideUtil.onCancel();
    }
}
