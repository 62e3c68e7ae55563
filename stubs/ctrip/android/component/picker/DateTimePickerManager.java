// Stand-in for the maker's date-time picker view manager (ctrip.android.component.picker.DateTimePickerManager):
// registers the view name "DateTimePicker" and creates an Android DatePicker for it.
package ctrip.android.component.picker;

import android.widget.DatePicker;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class DateTimePickerManager extends ViewManager<DatePicker, LayoutShadowNode> {
    @Override
    public String getName() {
        return "DateTimePicker";
    }

    @Override
    protected DatePicker createViewInstance(ThemedReactContext reactContext) {
        return new DatePicker(reactContext);
    }
}
