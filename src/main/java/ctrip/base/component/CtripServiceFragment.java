/*
 * Fragment that sends business requests once it is visible. Subclasses supply the requests by
 * overriding createServerInterfaces(token). They are added to businessExchangeModel and handed to
 * getTargetNow, and the model is then set to null, so it is sent at most once. While an enter
 * animation runs, onResume skips the send and the animation's end listener performs it. The
 * fragment also tracks data-thread tokens so that onDestroy can detach their handlers, and it
 * keeps one state per token so that each replaced state is cancelled.
 */
package ctrip.base.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;

import ctrip.android.basebusiness.BaseUIConfig;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.DataReadThread;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CtripServiceFragment extends CtripBaseFragment {

    /**
     * Public; filled by other code. onDestroy detaches the data thread of each token listed here.
     */
    public ArrayList<String> threadTokens = new ArrayList<String>();
    protected HashMap<String, String> threadStates;
    /**
     * True from the start of an enter animation until its end listener runs; while it is true,
     * onResume leaves the send to that listener.
     */
    protected boolean animationRunning;

    public CtripServiceFragment() {
        this.threadStates = new HashMap<String, String>();
        this.animationRunning = false;
    }

    @Override
    public void onResume() {
        Tick.start("CtripServiceFragment_onResume");
        super.onResume();
        // Nothing is sent while an enter animation runs or once the model has been sent and set to
        // null.
        if (!this.animationRunning && this.businessExchangeModel != null) {
            SenderResultModel resultModel = this.businessExchangeModel.getResultModel();
            // Falls back to an empty token when the model carries no result model.
            String token = "";
            if (resultModel != null) {
                token = resultModel.getToken();
            }
            ArrayList<BaseServerInterface> interfaces = createServerInterfaces(token);
            // An empty list leaves the model in place, so the next resume or animation end tries
            // again.
            if (interfaces != null && !interfaces.isEmpty()) {
                this.businessExchangeModel.addServerInterfaces(interfaces);
                BaseUIConfig.getBaseUIBusinessConfig().getTargetNow(this.businessExchangeModel, this, this.baseActivity);
                // Clearing the model keeps the animation end listener and later resumes from
                // sending it a second time.
                this.businessExchangeModel = null;
            }
        }
        Tick.end();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation result = super.onCreateAnimation(transit, enter, nextAnim);
        // With no animation there is nothing to wait for; animationRunning stays unchanged and
        // onResume does the send.
        if (result == null) {
            return result;
        }
        if (enter) {
            // the pending request is sent once the enter animation has finished
            this.animationRunning = true;
            result.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (CtripServiceFragment.this.businessExchangeModel != null) {
                        SenderResultModel resultModel = CtripServiceFragment.this.businessExchangeModel.getResultModel();
                        String token = "";
                        if (resultModel != null) {
                            token = resultModel.getToken();
                        }
                        ArrayList<BaseServerInterface> interfaces = CtripServiceFragment.this.createServerInterfaces(token);
                        if (interfaces != null && !interfaces.isEmpty()) {
                            CtripServiceFragment.this.businessExchangeModel.addServerInterfaces(interfaces);
                            BaseUIConfig.getBaseUIBusinessConfig().getTargetNow(
                                    CtripServiceFragment.this.businessExchangeModel, CtripServiceFragment.this, CtripServiceFragment.this.baseActivity);
                            CtripServiceFragment.this.businessExchangeModel = null;
                        }
                    }
                    // Reset even when nothing was sent, so later resumes are not blocked.
                    CtripServiceFragment.this.animationRunning = false;
                }
            });
            return result;
        }
        // Exit animations have any earlier listener removed, so no send is triggered as the
        // fragment leaves.
        result.setAnimationListener(null);
        return result;
    }

    public ArrayList<BaseServerInterface> createServerInterfaces(String token) {
        // The default supplies no requests, so a subclass that does not override this sends
        // nothing and keeps its model.
        return new ArrayList<BaseServerInterface>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArrayList<String> copyTokens = new ArrayList<String>();
        // Walks a snapshot, so changes to threadTokens during the loop cannot break the iteration.
        copyTokens.addAll(this.threadTokens);
        Iterator<String> iterator = copyTokens.iterator();
        while (iterator.hasNext()) {
            String token = iterator.next();
            DataReadThread thread = ThreadPool.getInstance().findDataThread(token);
            if (thread != null) {
                // Without a handler, the thread can no longer deliver results to this destroyed
                // fragment.
                thread.setHandler(null);
                thread.setWait(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            this.baseActivity = (CtripBaseActivity) getActivity();
        } catch (Exception e) {
            LogUtil.e("not instance of CtripBaseActivity*****" + e);
        }
    }

    public void startActivityByClassName(String className) {
        try {
            // A request code of -1 is negative, so Android treats this as a plain start with no
            // result; a bad class name is only logged.
            startActivityForResult(new Intent(FoundationContextHolder.context, Class.forName(className)), -1);
        } catch (Exception e) {
            LogUtil.e("" + e);
        }
    }

    public void putThreadState(String token, String state) {
        // Example: if token "t1" holds "s1" and "s2" is put, "s1" is first marked cancel and then
        // replaced; an empty or null old state is not cancelled.
        String old = this.threadStates.get(token);
        if (!StringUtil.emptyOrNull(old)) {
            ThreadStateManager.setThreadState(old, ThreadStateEnum.cancel);
        }
        this.threadStates.put(token, state);
    }
}
