// Stand-in for the maker's date field (ctrip.android.ui.view.text.CtripDateTextView): shows a date text, optionally with an
// arrow after it.
package ctrip.android.ui.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CtripDateTextView extends TextView {
    private boolean hasArrow = true;

    public CtripDateTextView(Context context) {
        super(context);
        applyArrow();
    }

    public CtripDateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyArrow();
    }

    public void setDateText(CharSequence text) {
        setText(text);
    }

    /** Shows the date (style 2: month, day and weekday; other styles: year, month and day); empty for null. */
    public void setDateText(int style, java.util.Calendar date) {
        setText(date == null ? "" : android.text.format.DateFormat.format(style == 2 ? "MM-dd EEE" : "yyyy-MM-dd", date));
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
        applyArrow();
    }

    public boolean hasArrow() {
        return hasArrow;
    }

    private void applyArrow() {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, hasArrow ? android.R.drawable.arrow_down_float : 0, 0);
    }
}
