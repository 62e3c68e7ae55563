/*
 * Base class for the kit's fragments. On each resume it logs a page view using generatePageCode,
 * and on start it registers itself as the current fragment with an activity that implements
 * BackHandlerInterface. It also adds and removes fragments through FragmentExChangeManager.
 */
package ctrip.android.imkit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ctrip.android.imkit.contract.BackHandlerInterface;
import ctrip.android.imkit.manager.FragmentExChangeManager;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.ubt.CtripActionLogUtil;

/**
 * use this fragment subclass extend fragment
 */
public class BaseFragment extends Fragment {

    /**
     * Finds a view inside parent, typed to the caller's variable. A null parent gives null, and a
     * view of the wrong type fails with ClassCastException at the assignment.
     */
    public <T extends View> T $(View parent, @IdRes int id) {
        if(parent == null) return null;
        return parent.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void addFragment(BaseFragment f) {
        // Uses getActivity(), so the fragment must be attached.
        FragmentExChangeManager.addFragment(getActivity().getSupportFragmentManager(), f, this, true);
    }

    protected void addFragment(BaseFragment f1, BaseFragment f2) {
        FragmentExChangeManager.addFragment(getActivity().getSupportFragmentManager(), f1, f2, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        CtripActionLogUtil.logPage(generatePageCode());
    }

    @Override
    public void onStart() {
        super.onStart();
        // 每一个 Fragment start 时设置当前 Fragment
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface)getActivity()).setCurrentFragment(this);
        }
    }

    /**
     * The tag is the class name, so all instances of one class share it.
     */
    public String generateTag() {
        return this.getClass().getName();
    }

    /**
     * 移除当前 Fragment
     */
    public void dismissSelf() {
        // A BackHandlerInterface activity removes the fragment itself. Otherwise the manager
        // removes it through getFragmentManager().
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface)getActivity()).removeCurrentFragment(this, true);
        } else {
            FragmentExChangeManager.removeFragment(getFragmentManager(), this);
        }
    }

    /**
     * Subclasses return their page code. onResume logs whatever this returns, null by default.
     */
    protected String generatePageCode() {
        return null;
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void sendUpdateBroadCast(int totalUnReadCount) {
        if(getActivity() == null) return;
        // Broadcasts the unread count. Nothing is sent when the fragment is detached.
        Intent intent = new Intent("com.ctrip.messagebox.update");
        intent.putExtra("unReadCount", totalUnReadCount);
        getActivity().sendBroadcast(intent);
    }

    protected void gotoPersonDetailPage(String fromId, String gid, String uid) {
        // Repeated clicks are filtered before the detail page is added.
        if (!Utils.checkClickValidate()) return;
        addFragment(PersonDetailFragment.newInstance(fromId, gid, uid), null);
    }
}
