package ctrip.android.imkit.fragment;

import android.os.Bundle;

/**
 * A single chat about a car service (business type 108).
 */
public class CarSingleChatFragment extends SingleChatFragment {

    public static CarSingleChatFragment newInstance(Bundle args) {
        CarSingleChatFragment fragment = new CarSingleChatFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
