package com.ctrip.minotro.aphone.ui.home.fragment;

import android.os.Bundle;

import com.android.common.app.annotation.EbkContentViewRes;
import com.ebkMSK.app.R;

/**
 * 订单 Tab：承载订单列表 CRN 页面（ebk_MSOrder / OrderListPage）。参数见 MainCRNFragment 的 ARG_* 键。
 */
@EbkContentViewRes(R.layout.common_crn_fragment_layout)
public class MainOrderFragment extends MainCRNFragment {

    public static MainOrderFragment newInstance(Bundle bundle) {
        MainOrderFragment fragment = new MainOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
