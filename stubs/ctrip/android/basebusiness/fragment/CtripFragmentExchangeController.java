// Stand-in for the maker's fragment helper (ctrip.android.basebusiness.fragment.CtripFragmentExchangeController).
package ctrip.android.basebusiness.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class CtripFragmentExchangeController {
    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        if (manager == null || fragment == null || manager.isStateSaved()) return;
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** The activity's fragments and, depth first, their child fragments. */
    public static ArrayList<Fragment> getAllFragments(FragmentActivity activity) {
        ArrayList<Fragment> out = new ArrayList<>();
        if (activity != null) collect(activity.getSupportFragmentManager(), out);
        return out;
    }

    private static void collect(FragmentManager fm, ArrayList<Fragment> out) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            out.add(f);
            if (f.isAdded()) collect(f.getChildFragmentManager(), out);
        }
    }
}
