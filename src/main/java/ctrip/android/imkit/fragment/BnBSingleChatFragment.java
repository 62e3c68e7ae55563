package ctrip.android.imkit.fragment;

import android.os.Bundle;

/**
 * A single chat about a homestay (business type 5).
 */
public class BnBSingleChatFragment extends SingleChatFragment {

    public static BnBSingleChatFragment newInstance(Bundle args) {
        BnBSingleChatFragment fragment = new BnBSingleChatFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
