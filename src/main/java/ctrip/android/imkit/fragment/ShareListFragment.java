/*
 * Lists the conversations the user can send a share or an in-app forward to, and sends the message
 * to the one picked. newInstance records the ShareType. The list is loaded through
 * ShareListPresenter, which drives refresh and load-more on the PullToRefreshLayout and pushes
 * results back through refreshUI and refreshHeaderAndFooter. Clicking a row builds the outgoing
 * message with ShareActionManager, notifies the ShareActionListener and hands off to
 * ShareActionManager.shareToConversation. Leaving without sharing goes through back(false) or
 * onBackPressed, and both report shareCancel to the listener.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ShareListAdapter;
import ctrip.android.imkit.contract.ShareListContract;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatShareModel;
import ctrip.android.imkit.manager.ShareActionManager;
import ctrip.android.imkit.presenter.ShareListPresenter;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imkit.widget.pulltorefresh.PtrDefaultListener;
import ctrip.android.imkit.widget.pulltorefresh.PtrRecyclerSupport;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.List;

public class ShareListFragment extends BasePresenterFragment<ShareListContract.Presenter> implements ShareListContract.View {

    public static final String KEY_TITLE = "im_share_title";

    public static final String KEY_CONTENT = "im_share_content";

    public static final String KEY_WEB_PAGE_URL = "im_share_webpage_url";

    public static final String KEY_IMAGE_URL = "im_share_image_url";

    // * App to App share
    private ShareType s_Type;
    /**
     * Set only for SHARE; the outgoing message is built from it once a conversation is picked.
     */
    private ChatShareModel s_ShareModel;
    /**
     * For TRANSMIT this holds ImkitChatMessage.copy of the original message; for SHARE it stays
     * null until a row is clicked.
     */
    private ImkitChatMessage s_ChatMessage;
    /**
     * Partner id of the conversation the share started from, compared with the target's id to
     * detect a share back into the same conversation.
     */
    private String fromPartnerID;

    private View mRootView;
    private RecyclerView mRecyclerView;

    private PtrRecyclerSupport.RecyclerAdapterWithHF mPtrAdapter;
    private PullToRefreshLayout mPullLayout;

    /**
     * Last list passed to refreshUI; outScreen uses its size.
     */
    private List<IMConversation> mData;
    private ShareListAdapter mShareListAdapter;

    private LoadingDialogFragment mDialog;
    private ShareActionListener mShareActionListener;

    /**
     * The type, model and message are stored directly on the instance fields, and the Bundle
     * attached here stays empty.
     */
    public static ShareListFragment newInstance(String fromPartnerID, ShareType shareType, ChatShareModel shareModel, ImkitChatMessage originalMessage) {
        Bundle args = new Bundle();
        ShareListFragment fragment = new ShareListFragment();
        fragment.setArguments(args);
        fragment.s_Type = shareType;
        fragment.fromPartnerID = fromPartnerID;
        // For SHARE, a null shareModel leaves s_ShareModel null. For TRANSMIT, the share model
        // argument is ignored.
        if (fragment.s_Type == ShareType.SHARE) {
            if (shareModel != null) {
                fragment.s_ShareModel = shareModel;
            }
            //分享时在点击会话后根据shareModel构建消息
            fragment.s_ChatMessage = null;
        } else {
            fragment.s_ChatMessage = ImkitChatMessage.copy(originalMessage);
        }
        return fragment;
    }

    public void setShareActionListener(ShareActionListener listener) {
        mShareActionListener = listener;
    }

    @Override
    protected ShareListContract.Presenter createPresenter() {
        return new ShareListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.imkit_fragment_share_list, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRootView.findViewById(R.id.share_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back(false);
            }
        });

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.share_list_view);
        // The adapter receives the presenter. The RecyclerAdapterWithHF wrapper, not the inner
        // adapter, is set on the RecyclerView, but data updates still go to mShareListAdapter.
        mShareListAdapter = new ShareListAdapter(getContext(), mPresenter);
        mPtrAdapter = new PtrRecyclerSupport.RecyclerAdapterWithHF(mShareListAdapter);
        mRecyclerView.setLayoutManager(new FixedLinearLayoutManager(getContext()));
        RecyclerViewDecoration decoration = new RecyclerViewDecoration();
        decoration.setSize(2);
        decoration.setColor(0xFFDDDDDD);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mPtrAdapter);

        mPullLayout = (PullToRefreshLayout) mRootView.findViewById(R.id.share_list_ptr_layout);
        mPullLayout.setLoadMoreEnable(true);
        setupPullToRefreshEvent();
    }

    private void setupPullToRefreshEvent() {
        // The first load comes from an automatic refresh posted 100 ms later, which fires
        // onRefreshBegin and so mPresenter.refresh.
        mPullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullLayout.autoRefresh(true);
            }
        }, 100);
        //下拉刷新会话列表
        mPullLayout.setPtrListener(new PtrDefaultListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.refresh(mPullLayout);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        //上滑加载更多会话
        mPullLayout.setOnLoadMoreListener(new FooterViewFactory.LoadMoreListener() {
                @Override
                public void loadMore() {
                    // While a refresh is in progress, load-more ends at once with
                    // loadMoreComplete(true, true) instead of starting a second request.
                    if (mPullLayout.isRefreshing()) {
                        //刷新中不再加载更多
                        mPullLayout.loadMoreComplete(true, true);
                    } else {
                        mPresenter.loadMore(mPullLayout);
                    }
                }
            });
    }

    @Override
    public void refreshUI(List<IMConversation> conversationList) {
        // mData is stored before the thread check so that outScreen sees the new size even when
        // the adapter update is posted. Off the main thread, the update is dropped if the fragment
        // has no activity.
        mData = conversationList;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mShareListAdapter.setDataSet(mData, true);
        } else if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareListAdapter.setDataSet(mData, true);
                }
            });
        }
    }

    public void back(boolean isFinished) {
        // A cancelled SHARE shows a toast and a cancelled forward does not; with isFinished true,
        // neither the toast nor shareCancel happens.
        if (!isFinished && s_Type == ShareType.SHARE) {
            ChatCommonUtil.showToast("已取消分享");
        }
        if (!isFinished && mShareActionListener != null) {
            mShareActionListener.shareCancel();
        }
        //栈底是ShareListFragment时直接关闭页面，否则只移除自身
        if (getFragmentManager().getFragments().size() > 0 && getFragmentManager().getFragments().get(0).getClass() == ShareListFragment.class) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // This branch is also taken when the fragment manager holds no fragments.
            dismissSelf();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The listener hears of the cancel before the base class handles the back press; unlike
        // back(false), no toast is shown.
        if (mShareActionListener != null) {
            mShareActionListener.shareCancel();
        }
        return super.onBackPressed();
    }

    @Override
    public void refreshHeaderAndFooter(final boolean hasMore) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // outScreen tells the footer whether the rows already fill the layout, and then the
            // refresh header is closed as well.
            mPullLayout.loadMoreComplete(hasMore, outScreen());
            mPullLayout.refreshComplete();
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPullLayout.loadMoreComplete(hasMore, outScreen());
                    mPullLayout.refreshComplete();
                }
            });
        }
    }

    @Override
    public void onClick(View view, IMConversation targetConversation) {
        // A click with a null conversation does nothing.
        if (targetConversation != null) {
            String toPartnerId = targetConversation.getPartnerId();
            // The result is stored back in s_ChatMessage, which is also passed in as input to the
            // next build.
            s_ChatMessage = ShareActionManager.buildCTChatMessage(s_Type, targetConversation, s_ChatMessage, s_ShareModel);

            // 分享目标与来源会话是否相同
            boolean isSameStaffOrRB = !TextUtils.isEmpty(fromPartnerID) && fromPartnerID.equalsIgnoreCase(toPartnerId);
            // shareFinish is called before the message is sent. Its flag is true when the two
            // partner ids match ignoring case, and an empty fromPartnerID always gives false.
            if (mShareActionListener != null) {
                mShareActionListener.shareFinish(isSameStaffOrRB);
            }
            // Passes this fragment, whether the type is SHARE, and the same-conversation flag on
            // to ShareActionManager.
            ShareActionManager.shareToConversation(getContext(), targetConversation, s_ChatMessage, this, s_Type == ShareType.SHARE, isSameStaffOrRB);
        }
    }

    /**
     * Estimates whether the rows overflow the layout, taking each row as 64 dp tall. For example,
     * if dp2px gives 192 px for 64 dp, ten rows give 1920 px; that is at least a 1800 px layout
     * height, so the result is true. Null or empty data gives false.
     */
    private boolean outScreen() {
        if (mData != null && mData.size() > 0) {
            return mData.size() * DensityUtils.dp2px(getContext(), 64) >= mPullLayout.getHeight();
        }
        return false;
    }

    @Override
    protected String generatePageCode() {
        return "IM_shareListPage";
    }

    /**
     * SHARE：分享消息；TRANSMIT：应用内转发
     */
    public enum ShareType {
        SHARE,
        TRANSMIT
    }

    public interface ShareActionListener {

        void shareStart();

        /**
         * The flag is true when the chosen conversation has the same partner id as the one the
         * share started from.
         */
        void shareFinish(boolean isSameStaffOrRB);

        void shareCancel();

    }
}
