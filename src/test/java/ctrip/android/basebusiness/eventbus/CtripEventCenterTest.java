/*
 * Covers the event center along two routes. Through CRNEventPlugin, a page subscribes to the name
 * given in a map. A native sendMessage of that name then reaches its callback as "crn_inner_event"
 * plus a map holding the event name and the message's fields. Another name does not reach it, and
 * neither do sends after removeEventListener. Directly on the center, a listener that unregisters
 * itself while a message is being delivered still lets another activity's listener hear every
 * send. The center is a shared singleton, so the test unregisters everything it added.
 */
package ctrip.android.basebusiness.eventbus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ctrip.minotro.crn.plugin.CRNEventPlugin;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.Collections;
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
        // The callback flattens argument 0, the event name and the tab field into one string, so a
        // single list comparison checks all three.
        plugin.addEventListener(page, "cb1", tabEvent, args ->
                heard.add(args[0] + ":" + ((ReadableMap) args[1]).getString("eventName") + ":" + ((ReadableMap) args[1]).getString("tab")));

        // as the home screen tells of a tab change
        CtripEventCenter.getInstance().sendMessage("HOME_PAGE_CHECK_TAB", new JSONObject().put("tab", "order"));
        // A name the page never subscribed to; the assert after it shows it was not delivered.
        CtripEventCenter.getInstance().sendMessage("RN_MOMENTS_TRENDS", new JSONObject().put("action", "refresh"));
        assertEquals(List.of("crn_inner_event:HOME_PAGE_CHECK_TAB:order"), heard);

        // The removal uses a different callback id and function from the add. Even so, the next
        // send is not heard, as the size check after it shows.
        plugin.removeEventListener(page, "cb2", tabEvent, args -> { });
        CtripEventCenter.getInstance().sendMessage("HOME_PAGE_CHECK_TAB", new JSONObject().put("tab", "mine"));
        assertEquals(1, heard.size());
    }

    @Test
    public void aListenerThatRemovesItselfOnHearingLetsTheOthersHearToo() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        CtripEventCenter center = CtripEventCenter.getInstance();
        // the page waits for one clip result (its listener removes itself, as the media plugin's does) and hears tab changes
        center.register(page, "CRN_VIDEO_CLIP_EVENT", (message, parameters) -> {
            heard.add("page");
            // Unregistering from inside delivery is the case under test. The other activity's
            // listener for the same name must still run on both sends.
            center.unregister(page, "CRN_VIDEO_CLIP_EVENT");
        });
        // Gives the page a second registration alongside the clip one it removes.
        center.register(page, "HOME_PAGE_CHECK_TAB", (message, parameters) -> { });
        center.register(other, "CRN_VIDEO_CLIP_EVENT", (message, parameters) -> heard.add("other"));

        center.sendMessage("CRN_VIDEO_CLIP_EVENT", new JSONObject().put("video", "a.mp4"));
        center.sendMessage("CRN_VIDEO_CLIP_EVENT", new JSONObject().put("video", "b.mp4"));

        // Two clip messages went out: the page hears only the first, and the other activity hears
        // both.
        assertEquals(1, Collections.frequency(heard, "page"));
        assertEquals(2, Collections.frequency(heard, "other"));
        // getInstance returns one shared center, so these registrations would outlive the test
        // without being removed.
        center.unregisterAll(page);
        center.unregisterAll(other);
    }
}
