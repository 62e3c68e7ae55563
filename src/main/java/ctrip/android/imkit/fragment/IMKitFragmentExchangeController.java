/*
 * Static helpers that wrap FragmentManager transactions for the IM screens. Each helper begins a
 * transaction, adds, replaces or removes one fragment, and commits. The variants differ in the
 * container (android.R.id.content unless an id is given), whether the change goes on the back
 * stack under the tag, whether custom animations are set, and whether pending transactions are run
 * before returning. The animated add variants hide the fragment already in the container and
 * register it as a back-stack listener if it implements that interface. Both removeFragment
 * methods pop the back stack back to the tag, then remove any instance still found.
 */
package ctrip.android.imkit.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.IMSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class IMKitFragmentExchangeController {

    /**
     * 替换fragment
     */
    public static void replaceFragment(FragmentManager fm, Fragment fragment, String tag) {
        // Uses the activity's content view as the container.
        replaceFragment(fm, fragment, tag, android.R.id.content);
    }

    /**
     * 根据id替换fragment
     */
    public static void replaceFragment(FragmentManager fm, Fragment fragment, String tag, int id) {
        FragmentTransaction ft = fm.beginTransaction();
        // replace takes out every fragment currently in the container before adding the new one,
        // and this transaction is not put on the back stack.
        ft.replace(id, fragment, tag);
        // commit only schedules the transaction. The fragment is attached later on the main
        // thread, not when this method returns.
        ft.commit();
    }

    /**
     * 初始化fragment
     */
    public static void initFragment(FragmentManager fm, Fragment fragment, String tag) {
        initFragment(fm, fragment, tag, android.R.id.content);
    }

    /**
     * 根据id初始化fragment
     */
    public static void initFragment(FragmentManager fm, Fragment fragment, String tag, int id) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(id, fragment, tag);
        ft.commit();
    }

    /**
     * 带动画添加fragment
     */
    public static void addFragment(FragmentManager fm, Fragment fragment, String tag) {
        addFragment(fm, fragment, android.R.id.content, tag);
    }

    /**
     * 带动画添加fragment，隐藏指定id中的当前fragment
     */
    public static void addFragment(FragmentManager fm, Fragment fragment, int id, String tag) {

        // The try block turns an IllegalStateException (for example, committing after the activity
        // saved its state) into a logged stack trace. The other helpers let it reach the caller.
        try {
            FragmentTransaction ft = fm.beginTransaction();

            int animIn = R.anim.imkit_anim_fragment_in;
            int animOut = R.anim.imkit_anim_fragment_out;
            int animCloseIn = R.anim.imkit_anim_fragment_close_in;
            int animCloseOut = R.anim.imkit_anim_fragment_close_out;

            // The argument order is enter, exit, pop-enter, pop-exit, so the close animations play
            // when the back stack entry is popped.
            ft.setCustomAnimations(animIn, animOut, animCloseIn, animCloseOut);

            Fragment lastFragment = fm.findFragmentById(id);
            if (lastFragment != null) {
                // A previous fragment that implements OnBackStackChangedListener is registered
                // with the manager, so it is called when the new fragment is later popped and it
                // is shown again.
                if (lastFragment instanceof FragmentManager.OnBackStackChangedListener) {
                    fm.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) lastFragment);
                }

                // The previous fragment is hidden rather than removed, so popping this back stack
                // entry shows it again with its views intact.
                ft.hide(lastFragment);
            }

            ft.add(id, fragment, tag);
            // The tag doubles as the back stack entry name, which lets removeFragment(fm, tag) pop
            // exactly to this entry.
            ft.addToBackStack(tag);
            ft.commit();
        } catch (
                IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用指定动画添加fragment
     */
    public static void addFragment(FragmentManager fm, Fragment fragment, int id, String tag,
                                   int animIn, int animOut, int animCloseIn, int animCloseOut) {
        // A negative animation id is clamped to 0, which setCustomAnimations treats as no
        // animation for that transition. For example, passing -1 for animCloseOut gives a pop with
        // no exit animation.
        if (animIn < 0) {
            animIn = 0;
        }
        if (animOut < 0) {
            animOut = 0;
        }
        if (animCloseIn < 0) {
            animCloseIn = 0;
        }
        if (animCloseOut < 0) {
            animCloseOut = 0;
        }

        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(animIn, animOut, animCloseIn, animCloseOut);

        Fragment lastFragment = fm.findFragmentById(id);
        if (lastFragment != null) {
            if (lastFragment instanceof FragmentManager.OnBackStackChangedListener) {
                fm.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) lastFragment);
            }

            ft.hide(lastFragment);
        }

        ft.add(id, fragment, tag);
        ft.addToBackStack(tag);

        ft.commit();
    }

    /**
     * 不带动画添加fragment
     */
    public static void addWithoutAnimFragment(FragmentManager fm, Fragment fragment, String tag) {
        addWithoutAnimFragment(fm, fragment, android.R.id.content, tag);
    }

    /**
     * 不带动画指定id添加fragment
     */
    public static void addWithoutAnimFragment(FragmentManager fm, Fragment fragment, int id, String tag) {

        FragmentTransaction ft = fm.beginTransaction();

        ft.add(id, fragment, tag);
        ft.addToBackStack(tag);

        ft.commit();

    }

    /**
     * 添加fragment，不加入回退栈
     */
    public static void addFragmentWithOutBackStack(FragmentManager fm, Fragment fragment, int id, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(id, fragment, tag);
        ft.commit();
    }

    /**
     * 添加fragment立即执行全部事务
     */
    public static void addFragmentImmediately(FragmentManager fm, Fragment fragment, int id, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(id, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
        // Runs the commit synchronously, so the fragment is already added and its tag can be found
        // when this method returns.
        fm.executePendingTransactions();
    }

    /**
     * 添加fragment不带回退栈
     */
    public static void addWithoutStackFragment(FragmentManager fm, Fragment fragment, int id, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(id, fragment, tag);
        ft.commit();
    }

    /**
     * 根据tag查找并删除fragment
     */
    public static void removeFragment(FragmentManager fm, String tag) {
        if (fm != null) {
            try {
                if (fm != null && fm.findFragmentByTag(tag) != null) {
                    // POP_BACK_STACK_INCLUSIVE pops the entry named by the tag and every entry
                    // above it. Any exception, such as a pop after the state was saved, is
                    // swallowed so that the explicit removal below still runs.
                    fm.popBackStack(tag, fm.POP_BACK_STACK_INCLUSIVE);
                }
            } catch (Exception e) {
            }

            // A fragment added without a back stack entry is not undone by the pop, so it is found
            // by its tag and removed directly. The pending transactions are then run so the
            // removal is finished on return.
            Fragment f = fm.findFragmentByTag(tag);
            if (f != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(f);
                ft.commit();
                fm.executePendingTransactions();
            }
        }
    }

    /**
     * 根据fragment删除fragment
     */
    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        if (fm != null) {
            // The tag is read before removal because it is needed to pop the back stack and to
            // look up a second instance afterwards.
            String tag = fragment.getTag();
            try {
                if (fm != null && fm.findFragmentByTag(tag) != null) {
                    fm.popBackStack(tag, fm.POP_BACK_STACK_INCLUSIVE);
                }
            } catch (Exception e) {
            }

            try {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commit();
                fm.executePendingTransactions();

                // After the given instance is removed, a different fragment registered under the
                // same tag is looked up and removed as well.
                Fragment f = fm.findFragmentByTag(tag);
                if (f != null) {
                    ft = fm.beginTransaction();
                    ft.remove(f);
                    ft.commit();
                    fm.executePendingTransactions();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 返回当前的所有fragment
     */
    public static ArrayList<Fragment> getAllFragments(FragmentActivity activity) {
        // Returns null for a null activity or manager, but returns a list (possibly empty) once
        // the field lookup succeeds.
        if (activity == null) {
            return null;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return null;
        }
        ArrayList<Fragment> allFragments = null;
        try {
            // The list is read from the manager's private "mAdded" field by reflection. If that
            // field is absent, NoSuchFieldException is caught before the list is created, so the
            // result is null.
            Field field = fm.getClass().getDeclaredField("mAdded");
            field.setAccessible(true);
            allFragments = new ArrayList<>();
            if (field.get(fm) != null) {
                // If the field holds something other than an ArrayList, the cast throws after the
                // list was created, and the method returns it empty.
                allFragments.addAll((ArrayList<Fragment>) field.get(fm));
            }
        } catch (Exception e) {
            if (IMSDK.isTest()) {
                LogUtil.e("Exception", e);
            }
        }

        return allFragments;
    }


}
