package ctrip.android.imkit.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an input at most a number of characters long (what is typed beyond is cut).
 */
public class EditLengthFilter implements InputFilter {
    private final int maxLength;

    public EditLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (keep >= end - start) {
            return null;
        }
        return source.subSequence(start, start + keep);
    }
}
