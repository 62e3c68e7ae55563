// Stands in for the CRN container's calendar plugin (ctrip.android.ebooking.crn.plugin.CRNCalendarPlugin): registered
// under its name; "openIntervalCalendar" (params id, minDate, maxDate as yyyy-MM-dd, optional title) opens the app's
// interval calendar (CRNIntervalCanlendarFragment) in its own screen and answers {leftDate, rightDate} once both are
// picked (the fragment posts them on CtripEventBus).
package ctrip.android.ebooking.crn.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.android.ui.calendar.CRNIntervalCanlendarFragment;
import ctrip.android.ui.calendar.CtripCalendarModel;

public class CRNCalendarPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "Calendar";
    }

    @CRNPluginMethod("openIntervalCalendar")
    public void openIntervalCalendar(Activity activity, String function, ReadableMap params, Callback callback) throws Exception {
        CtripCalendarModel model = new CtripCalendarModel();
        model.setId(CRNPluginManager.checkValidString(params, "id"));
        model.setmMinDate(parse(CRNPluginManager.checkValidString(params, "minDate")));
        model.setmMaxDate(parse(CRNPluginManager.checkValidString(params, "maxDate")));
        model.setmTitleText(CRNPluginManager.checkValidString(params, "title"));
        CtripEventBus.register(new Answer(model.getId(), function, callback));
        activity.startActivity(new Intent(activity, CalendarActivity.class).putExtra("key_CtripCalendarModel", model));
    }

    private static Calendar parse(String date) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        return c;
    }

    /** Answers the page once, with the interval of its own request id. */
    public static class Answer {
        private final String id;
        private final String function;
        private final Callback callback;

        Answer(String id, String function, Callback callback) {
            this.id = id;
            this.function = function;
            this.callback = callback;
        }

        @Subscribe
        public void onInterval(CRNIntervalCanlendarFragment.OnCalendarIntervalSelectEvent ev) {
            if (id == null ? ev.mEventId != null : !id.equals(ev.mEventId)) return;
            CtripEventBus.unregister(this);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            WritableNativeMap result = new WritableNativeMap();
            result.putString("leftDate", f.format(ev.mLeftCalendar.getTime()));
            result.putString("rightDate", f.format(ev.mRightCalendar.getTime()));
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), result);
        }
    }

    /** Host screen of the interval calendar; its extras are the fragment's arguments. */
    public static class CalendarActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                CRNIntervalCanlendarFragment fragment = new CRNIntervalCanlendarFragment();
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            }
        }
    }
}
