// Stand-in for the CRN container's page activity (ctrip.android.reactnative.CRNBaseActivity): no JS engine
// runs; it takes the page URL from the intent ("CRNURLKey"), records the opened page, shows which page was
// asked for (module and initial page) and holds a ReactInstanceManager with the app's registered modules.
package ctrip.android.reactnative;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;

import ctrip.android.reactnative.manager.CRNInstanceManager;

public class CRNBaseActivity extends AppCompatActivity {
    public static final String INTENT_COMPONENT_NAME = "CRNURLKey";
    /** Set by the bus endpoint, which has already recorded the page. */
    public static final String EXTRA_PAGE_RECORDED = "CRNPageRecorded";
    private CRNURL crnurl;
    private ReactInstanceManager reactInstanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        String url = getIntent() == null ? null : getIntent().getStringExtra(INTENT_COMPONENT_NAME);
        crnurl = url == null ? null : new CRNURL(url);
        if (crnurl != null) {
            TextView page = new TextView(this);
            page.setText("CRN page " + crnurl.getModuleName() + " / " + crnurl.getInitialPage());
            root.addView(page);
        }
        reactInstanceManager = CRNInstanceManager.createInstance(this);
        reactInstanceManager.getCurrentReactContext().setCurrentActivity(this);
        if (!getIntent().getBooleanExtra(EXTRA_PAGE_RECORDED, false)) CRNInstanceManager.recordOpenedPage(crnurl);
    }

    public CRNURL getCRNURL() {
        return crnurl;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }
}
