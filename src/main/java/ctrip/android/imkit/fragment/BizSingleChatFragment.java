package ctrip.android.imkit.fragment;

import android.os.Bundle;

/**
 * A single chat with a business partner (the default single chat).
 */
public class BizSingleChatFragment extends SingleChatFragment {

    public static BizSingleChatFragment newInstance(Bundle args) {
        BizSingleChatFragment fragment = new BizSingleChatFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
