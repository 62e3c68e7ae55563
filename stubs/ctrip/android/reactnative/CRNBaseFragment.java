// Stand-in for the CRN container's page fragment (ctrip.android.reactnative.CRNBaseFragment): no JS engine
// runs; it takes the page URL from its arguments ("CRNURLKey"), records the opened page, holds a
// ReactInstanceManager with the app's registered modules, shows which page it is (module / initial page) and
// reports the host view displayed, or an error when it has no URL.
package ctrip.android.reactnative;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;

import ctrip.android.reactnative.manager.CRNInstanceManager;

public class CRNBaseFragment extends Fragment {
    public static final String CRNURL_KEY = "CRNURLKey";

    public interface OnLoadRNErrorListener {
        void onErrorBrokeCallback(int errorCode, String error);
    }

    public interface OnReactViewDisplayListener {
        void reactViewDisplayed();
    }

    private OnLoadRNErrorListener loadRNErrorListener;
    private OnReactViewDisplayListener reactViewDisplayListener;
    private CRNURL crnurl;
    private ReactInstanceManager reactInstanceManager;

    public void setLoadRNErrorListener(OnLoadRNErrorListener l) { loadRNErrorListener = l; }
    public void setReactViewDisplayListener(OnReactViewDisplayListener l) { reactViewDisplayListener = l; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments() == null ? null : getArguments().getString(CRNURL_KEY);
        if (url == null || url.length() == 0) {
            if (loadRNErrorListener != null) loadRNErrorListener.onErrorBrokeCallback(-1, "CRN url is empty");
            return;
        }
        crnurl = new CRNURL(url);
        reactInstanceManager = CRNInstanceManager.createInstance(requireContext());
        reactInstanceManager.getCurrentReactContext().setCurrentActivity(getActivity());
        CRNInstanceManager.recordOpenedPage(crnurl);
        TextView page = new TextView(view.getContext());
        page.setText(crnurl.getModuleName() + " / " + crnurl.getInitialPage());
        ((FrameLayout) view).addView(page);
        if (reactViewDisplayListener != null) reactViewDisplayListener.reactViewDisplayed();
    }

    public CRNURL getCRNURL() {
        return crnurl;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }
}
