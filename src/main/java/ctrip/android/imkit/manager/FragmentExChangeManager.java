/*
 * Static helpers that add, replace and remove BaseFragment instances through an AndroidX
 * FragmentManager, each building a FragmentTransaction and committing it. Add and replace tag the
 * new fragment with its own generateTag() value. removeFragment relies on that tag to find the
 * fragment and to pop the back-stack entry that addFragment recorded under the same name. When a
 * previous fragment is given, the new one goes into that fragment's container; otherwise it goes
 * into the activity's content view.
 */
package ctrip.android.imkit.manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.imkit.R;
import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.utils.LogUtil;

public class FragmentExChangeManager {

    /**
     * Passing no previous fragment means the fragment lands in android.R.id.content and no
     * back-stack entry is recorded.
     */
    public static void addFragment(FragmentManager fragmentManager, BaseFragment fragment, boolean animation) {
        addFragment(fragmentManager, fragment, null, animation);
    }

    public static void addFragment(FragmentManager fragmentManager, BaseFragment fragment, BaseFragment preFragment, boolean animation) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The four animations cover enter and exit, plus the pop enter and pop exit played
            // when this entry is popped off the back stack.
            if (animation)
                fragmentTransaction.setCustomAnimations(R.anim.imkit_anim_fragment_in, R.anim.imkit_anim_fragment_out, R.anim.imkit_anim_fragment_close_in, R.anim.imkit_anim_fragment_close_out);
            // Hiding rather than removing the previous fragment keeps its state. The back-stack
            // entry named by the tag lets a back press or removeFragment undo both the hide and
            // the add as one step.
            if (preFragment != null) {
                fragmentTransaction.hide(preFragment);
                fragmentTransaction.addToBackStack(fragment.generateTag());
                // The previous fragment's getId() is its container view id, so the new fragment
                // stacks in that same container.
                fragmentTransaction.add(preFragment.getId(), fragment, fragment.generateTag());
            } else {
                fragmentTransaction.add(android.R.id.content, fragment, fragment.generateTag());
            }
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            LogUtil.e("error when add fragment", e);
        }
    }


    /**
     * Unlike addFragment, this path neither animates nor records a back-stack entry, so pressing
     * back does not bring preFragment back.
     */
    public static void replaceFragment(FragmentManager fragmentManager, BaseFragment fragment, BaseFragment preFragment) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (preFragment != null) {
                fragmentTransaction.replace(preFragment.getId(), fragment, fragment.generateTag());
            } else {
                fragmentTransaction.add(android.R.id.content, fragment, fragment.generateTag());
            }
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            LogUtil.e("error when replace fragment", e);
        }
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null) {
            return;
        }
        // This is the tag that addFragment or replaceFragment assigned through generateTag(), and
        // it also names the back-stack entry.
        String tag = fragment.getTag();
        if (fragmentManager != null) {
            // pop the back stack entry added under this tag, if the fragment is still attached
            try {
                if (fragmentManager.findFragmentByTag(tag) != null) {
                    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } catch (Exception e) {}
        }

        // Explicit removal runs even after a pop. executePendingTransactions runs the commit
        // immediately, so the tag lookup below sees the updated state.
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
            fragmentManager.executePendingTransactions();

            // Any fragment still registered under the same tag after the first removal is removed
            // in a second, immediately executed transaction.
            Fragment remainingFragment = fragmentManager.findFragmentByTag(tag);
            if (remainingFragment != null) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(remainingFragment);
                fragmentTransaction.commit();
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            LogUtil.e("error when remove fragment", e);
        }
    }
}
