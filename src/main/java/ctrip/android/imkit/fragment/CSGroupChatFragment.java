/*
 * Customer-service group chat screen that reuses GroupChatFragment unchanged; newInstance attaches
 * the given Bundle as its arguments.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;

/**
 * A customer-service group chat (business types 1110 and 1302).
 */
public class CSGroupChatFragment extends GroupChatFragment {

    public static CSGroupChatFragment newInstance(Bundle args) {
        CSGroupChatFragment fragment = new CSGroupChatFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
