/*
 * Fragment base class that sends analytics through the shared UBTMobileAgent instance. logTrace
 * sends a keyed trace event, and saveUserRecordFromActivity starts a page-view record named after
 * the runtime class.
 */
package ctrip.android.component;

import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.Map;

/**
 * Fragment 基类：埋点（trace）与页面访问记录
 */
public class CtripBaseFragment extends Fragment {

    /**
     * 以 key 发送一条 trace 埋点
     */
    public void logTrace(String key, Map<String, String> tags) {
        // A null or empty key drops the event without calling the agent.
        if (key == null || key.length() == 0) return;
        UBTMobileAgent.getInstance().trace(key, tags);
    }

    /**
     * 由宿主 Activity 在页面可见时调用，以类名为页面标识记录一次本页面的访问
     */
    public void saveUserRecordFromActivity() {
        // getClass gives the runtime subclass, so each fragment subclass is recorded under its own
        // simple name.
        UBTMobileAgent.getInstance().startPageView(getClass().getSimpleName());
    }
}
