package ctrip.base.component.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * 承载 ViewInDialogFragment 的对话框基类
 */
public class CtripBaseDialogFragment extends DialogFragment {
}
