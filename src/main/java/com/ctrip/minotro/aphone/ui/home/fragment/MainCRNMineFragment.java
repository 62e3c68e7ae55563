/*
 * Adds only a factory to MainCRNFragment; the layout comes from the annotation and all page
 * behaviour from the parent class.
 */
package com.ctrip.minotro.aphone.ui.home.fragment;

import android.os.Bundle;

import com.android.common.app.annotation.EbkContentViewRes;
import com.ebkMSK.app.R;

/**
 * 我的 Tab：承载民宿“我的” CRN 页面（ebk_Minshuku / MinePage）。参数见 MainCRNFragment 的 ARG_* 键。
 */
@EbkContentViewRes(R.layout.common_crn_fragment_layout)
public class MainCRNMineFragment extends MainCRNFragment {

    public static MainCRNMineFragment newInstance(Bundle bundle) {
        MainCRNMineFragment fragment = new MainCRNMineFragment();
        // The bundle is passed on as it is, so its keys must be the ones MainCRNFragment reads.
        fragment.setArguments(bundle);
        return fragment;
    }
}
