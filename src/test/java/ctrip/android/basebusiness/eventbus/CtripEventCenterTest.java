package ctrip.android.basebusiness.eventbus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ctrip.minotro.crn.plugin.CRNEventPlugin;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** X17: a page's listener added through the CRN event plugin hears what native code sends by name, until removed. */
@RunWith(RobolectricTestRunner.class)
public class CtripEventCenterTest {

    @Test
    public void pageHearsNativeMessagesByNameUntilItRemovesItsListener() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        CRNEventPlugin plugin = new CRNEventPlugin();
        WritableNativeMap tabEvent = new WritableNativeMap();
        tabEvent.putString("eventName", "HOME_PAGE_CHECK_TAB");
        plugin.addEventListener(page, "cb1", tabEvent, args ->
                heard.add(args[0] + ":" + ((ReadableMap) args[1]).getString("eventName") + ":" + ((ReadableMap) args[1]).getString("tab")));

        // as the home screen tells of a tab change
        CtripEventCenter.getInstance().sendMessage("HOME_PAGE_CHECK_TAB", new JSONObject().put("tab", "order"));
        CtripEventCenter.getInstance().sendMessage("RN_MOMENTS_TRENDS", new JSONObject().put("action", "refresh"));
        assertEquals(List.of("crn_inner_event:HOME_PAGE_CHECK_TAB:order"), heard);

        plugin.removeEventListener(page, "cb2", tabEvent, args -> { });
        CtripEventCenter.getInstance().sendMessage("HOME_PAGE_CHECK_TAB", new JSONObject().put("tab", "mine"));
        assertEquals(1, heard.size());
    }
}
