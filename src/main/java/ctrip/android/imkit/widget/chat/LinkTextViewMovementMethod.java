/*
 * Handles touches on links inside a TextView: a tap on a ClickableSpan runs it, and any other
 * touch is reported as not handled. One instance is created on first use and shared by every
 * caller.
 */
package ctrip.android.imkit.widget.chat;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link taps inside a chat bubble: a tap on a link runs it; any other touch is left to the bubble (so
 * long-press menus still work).
 */
public class LinkTextViewMovementMethod extends LinkMovementMethod {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LinkTextViewMovementMethod instance;

    public static LinkTextViewMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTextViewMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Turns the touch point into layout coordinates by removing the padding and adding the
            // scroll offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            if (widget.getLayout() == null) {
                // Before layout there is nothing to hit, so the touch is passed on.
                return false;
            }
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            // No link at the touched character means the event is passed on, so the bubble's own
            // touch handling, such as long press, still works.
            if (links.length == 0) {
                return false;
            }
            // DOWN is consumed so that the later UP arrives here; only UP runs the link, the first
            // one found at that offset.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
        // Move, cancel and other actions are never handled here.
        return false;
    }
}
