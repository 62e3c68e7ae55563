/*
 * Collects styling for a currency amount: a currency name, plus two independent span lists called
 * primary and secondary. The name is seeded from the currently selected currency at construction.
 * The convenience setters resolve resource ids through a Context and wrap sizes, colors and
 * typeface styles in the matching Android spans. Every span goes through SpanRepository, which
 * keeps at most one span of each concrete class per list, so a later setter of the same kind
 * replaces the earlier one.
 */
package com.ctrip.ibu.localization.l10n.number.style;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.core.content.ContextCompat;

import com.ctrip.ibu.localization.site.IBUCurrencyManager;

import java.util.ArrayList;
import java.util.List;

public class IBUCurrencyFormatStyle {
    private String currencyName;

    private SpanRepository primarySpans;
    private SpanRepository secondarySpans;

    public IBUCurrencyFormatStyle() {
        this.currencyName = IBUCurrencyManager.getInstance().getCurrentCurrency().getName();
        this.primarySpans = new SpanRepository();
        this.secondarySpans = new SpanRepository();
    }

    public String getCurrencyName() {
        return currencyName;
    }

    /**
     * Returns the live list, or null if nothing was ever added; getSecondarySpans behaves the same
     * way.
     */
    public List<Object> getPrimarySpans() {
        return primarySpans.getSpans();
    }

    public List<Object> getSecondarySpans() {
        return secondarySpans.getSpans();
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void addPrimarySpans(Object... spanList) {
        primarySpans.add(spanList);
    }

    public void addSecondarySpans(Object... spanList) {
        secondarySpans.add(spanList);
    }

    public void setPrimarySizeRes(Context context, @DimenRes int size) {
        // Converts the dimension resource to whole pixels, because the AbsoluteSizeSpan created by
        // setPrimarySize takes a size in pixels.
        setPrimarySize(context.getResources().getDimensionPixelSize(size));
    }

    public void setPrimarySize(@Dimension int size) {
        addPrimarySpans(new AbsoluteSizeSpan(size));
    }

    public void setPrimaryColorRes(Context context, @ColorRes int color) {
        setPrimaryColor(ContextCompat.getColor(context, color));
    }

    public void setPrimaryColor(@ColorInt int color) {
        addPrimarySpans(new ForegroundColorSpan(color));
    }

    public void setPrimaryStyle(int style) {
        addPrimarySpans(new StyleSpan(style));
    }

    public void setSecondarySizeRes(Context context, @DimenRes int size) {
        setSecondarySize(context.getResources().getDimensionPixelSize(size));
    }

    public void setSecondarySize(@Dimension int size) {
        addSecondarySpans(new AbsoluteSizeSpan(size));
    }

    public void setSecondaryColorRes(Context context, @ColorRes int color) {
        setSecondaryColor(ContextCompat.getColor(context, color));
    }

    public void setSecondaryColor(@ColorInt int color) {
        addSecondarySpans(new ForegroundColorSpan(color));
    }

    public void setSecondaryStyle(int style) {
        addSecondarySpans(new StyleSpan(style));
    }

    /**
     * The two lists run in parallel: classes[i] is the runtime class of spans[i], so add can find
     * and drop a same-class span with one shared index.
     */
    private static class SpanRepository {
        private List<Class> classes;
        private List<Object> spans;

        void add(Object... spans) {
            // A null varargs array returns before the lists exist, so getSpans can still return
            // null afterwards. Null elements inside the array are skipped.
            if (spans == null) {
                return;
            }
            if (classes == null) {
                classes = new ArrayList<>();
            }
            if (this.spans == null) {
                this.spans = new ArrayList<>();
            }
            for (Object span : spans) {
                if (span != null) {
                    // Replacement removes the old span and appends the new one, which moves it to
                    // the end. Example: adding size 12, then a color, then size 14 leaves [color,
                    // size 14].
                    if (classes.contains(span.getClass())) {
                        int spanIndex = classes.indexOf(span.getClass());
                        classes.remove(spanIndex);
                        this.spans.remove(spanIndex);
                    }
                    classes.add(span.getClass());
                    this.spans.add(span);
                }
            }
        }

        List<Object> getSpans() {
            return spans;
        }
    }
}
