/*
 * Starts the app, sets the Build manufacturer, navigates ARouter to the notification guide path,
 * opens the started screen and checks its title, its step layout, the maker-specific first tip and
 * the extra tips layout.
 */
package com.ctrip.minotro.aphone.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.minotro.aphone.SettingsFlow;
import com.ebkMSK.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** D2: the notification guide (/setting/notifycourse) shows the steps of the device's maker. */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingCourseActivityTest {

    @Test
    public void onAXiaomiDeviceTheGuideShowsXiaomiSteps() throws Exception {
        SettingsFlow.startApp();
        // Set before navigating, so the guide sees this maker when it is created.
        ShadowBuild.setManufacturer("Xiaomi");
        // Clearing ensures the next started activity is the guide.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ARouter.getInstance().build("/setting/notifycourse").navigation();
        NotifySettingCourseActivity guide = SettingsFlow.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals(guide.getString(R.string.order_push_course_title), guide.getTitle().toString());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.push_course_layout).getVisibility());
        // The first tip must be the string written for this maker.
        assertEquals(guide.getString(R.string.order_push_course_content1_xiaomi),
                ((TextView) guide.findViewById(R.id.first_tips_content)).getText().toString());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ext_tips_layout).getVisibility());
    }
}
