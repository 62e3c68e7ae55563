/*
 * Turns the xlg logging switch on, starts UIWatchInit on the application, and shows a fragment
 * with three lines of text in a focused FragmentActivity. The watch reports its measurement as a
 * toast, which the test waits for and inspects. The switch is turned off after the test.
 */
package com.ctrip.minotro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.LogUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** X10: with the watch on, a page's display is measured once its texts are drawn, and the time is shown. */
@RunWith(RobolectricTestRunner.class)
public class UIWatchInitTest {

    @After
    public void watchOff() {
        // LogUtil's switch is global, so it is reset here for the tests that follow.
        LogUtil.setxlgEnable(false);
    }

    @Test
    public void measuresTheDisplayOfAPageWithText() {
        LogUtil.setxlgEnable(true);
        UIWatchInit.init(RuntimeEnvironment.getApplication());
        // windowFocusChanged(true) marks the window as focused, as it would be on a device after
        // launch.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Page()).commitNow();
        // Runs the looper 100 ms at a time, at most 20 times (2 seconds of looper time), and stops
        // as soon as a toast appears.
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast must contain both fixed phrases. Its text is the failure message, or "null" if
        // no toast appeared.
        assertTrue(String.valueOf(toast), toast != null && toast.contains("页面显示时间") && toast.contains("检测了"));
    }

    /**
     * Public and static so the fragment manager can create it without an enclosing instance.
     */
    public static class Page extends CtripBaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setPadding(0, 200, 0, 0); // the watch reads the middle of the screen (30% to 85% of its height)
            for (String s : new String[]{"Orders today", "Rooms free", "New reviews"}) {
                TextView t = new TextView(inflater.getContext());
                t.setText(s);
                list.addView(t);
            }
            return list;
        }
    }
}
