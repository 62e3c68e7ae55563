/*
 * Both triggers, view creation and binding to HomeActivity, call the same request method. The
 * callback writes the total into HomeActivity's badge text. Because the answer arrives later, the
 * callback checks again that the fragment is attached and the activity is alive. A failed request
 * changes nothing.
 */
package com.ctrip.minotro.aphone.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.request.order.QueryUnProcessOrderListRequest;
import com.Hotel.MinoTro.sender.model.response.order.QueryUnProcessOrderListResponse;
import com.android.common.app.annotation.EbkContentViewRes;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;

/**
 * 订单 Tab：承载订单列表 CRN 页面（ebk_MSOrder / OrderListPage）。参数见 MainCRNFragment 的 ARG_* 键。
 * The tab's badge shows the number of orders waiting for the host, asked for when the tab is created
 * and each time it is chosen.
 */
@EbkContentViewRes(R.layout.common_crn_fragment_layout)
public class MainOrderFragment extends MainCRNFragment {

    public static MainOrderFragment newInstance(Bundle bundle) {
        MainOrderFragment fragment = new MainOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A first request as soon as the view exists, so the badge is filled before the tab is
        // ever chosen.
        refreshUnProcessOrderCount();
    }

    @Override
    public void onBindHomeActivity(@NonNull HomeActivity homeActivity) {
        super.onBindHomeActivity(homeActivity);
        // Asked again on every bind, so the count follows orders handled elsewhere in the
        // meantime.
        refreshUnProcessOrderCount();
    }

    private void refreshUnProcessOrderCount() {
        // Without a context the request cannot be sent, so the refresh is skipped.
        if (getContext() == null) return;
        EbkSender.INSTANCE.sendQueryUnProcessOrderListService(getContext().getApplicationContext(), new QueryUnProcessOrderListRequest(),
                new EbkSenderCallback<QueryUnProcessOrderListResponse>() {
                    @Override
                    public boolean onSuccess(Context context, @NonNull QueryUnProcessOrderListResponse response) {
                        // The answer may come after the fragment is detached or while the home
                        // activity is finishing; in both cases the count is dropped.
                        HomeActivity home = isAdded() ? getHomeActivity() : null;
                        if (home != null && !home.isFinishing()) {
                            // The response total is cast to int for the badge text.
                            home.setUnProcessOrderCountText((int) response.total);
                        }
                        return false;
                    }

                    @Override
                    public boolean onFail(Context context, RetApiException e) {
                        // Returns true and does nothing else, so a failed request leaves the badge
                        // as it was.
                        return true;
                    }
                });
    }
}
