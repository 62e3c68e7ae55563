/*
 * Adds, replaces and removes fragments through one-off transactions, and collects every fragment
 * an activity holds. Each change method returns quietly on a null manager or fragment. It builds a
 * single transaction and commits it with commitAllowingStateLoss, which schedules the change
 * rather than running it at once. The content view is the container wherever no other id is
 * passed. getAllFragments walks the activity's support manager and then each attached fragment's
 * child manager, depth first.
 */
package com.android.app.helper;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 的添加、替换、移除与遍历。未指定容器时放到 android.R.id.content 中。
 * 所有事务都允许状态丢失提交，Activity 保存状态之后调用也不会抛异常。
 */
public class EbkFragmentExchangeController {

    private EbkFragmentExchangeController() {
    }

    /**
     * 首次放入：同 tag 的 Fragment 已在时不再添加
     */
    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        if (fragmentManager == null || fragment == null) return;
        // Both checks are needed: isAdded covers this same instance, while the tag lookup skips a
        // different instance already registered under the tag. A null tag leaves only the isAdded
        // check.
        if (fragment.isAdded() || (tag != null && fragmentManager.findFragmentByTag(tag) != null)) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(android.R.id.content, fragment, tag);
        ft.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        replaceFragment(fragmentManager, fragment, android.R.id.content, tag);
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId, String tag) {
        if (fragmentManager == null || fragment == null) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace first removes every fragment currently added to containerId and then adds this
        // one; nothing is put on the back stack.
        ft.replace(containerId, fragment, tag);
        ft.commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        // A fragment that is not added is skipped, so a repeated call does nothing.
        if (fragmentManager == null || fragment == null || !fragment.isAdded()) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Activity 中所有已添加的 Fragment，包括嵌套的子 Fragment（父在前）
     */
    public static ArrayList<Fragment> getAllFragments(FragmentActivity activity) {
        ArrayList<Fragment> result = new ArrayList<>();
        if (activity == null) return result;
        collect(activity.getSupportFragmentManager().getFragments(), result);
        return result;
    }

    private static void collect(List<Fragment> fragments, ArrayList<Fragment> out) {
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            out.add(fragment);
            // Children are read only from added fragments, since getChildFragmentManager throws
            // for a fragment not attached to a host. The parent is appended before its children,
            // which gives pre-order.
            if (fragment.isAdded()) collect(fragment.getChildFragmentManager().getFragments(), out);
        }
    }
}
