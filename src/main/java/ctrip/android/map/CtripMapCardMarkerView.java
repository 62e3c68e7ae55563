/*
 * createOrUpdateMarker fills five single-line text rows from the marker model and hides each empty
 * one. It then paints a rounded background in the colour that backgroundColor picks, with dark or
 * white text to match. The same view can be rebound to a new model, and each call with a model
 * sets every row, the background and the top padding again. backgroundColor is package-visible and
 * also colours the badge of CtripMapIconMarkerView.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card-shaped map marker: title, subtitle, comment and price on a rounded background, plus an
 * optional action button. Colours follow the model's colour type, highlight and selection.
 */
public class CtripMapCardMarkerView extends LinearLayout {
    private final TextView titleView;
    private final TextView subTitleView;
    private final TextView tagView;
    private final TextView priceView;
    private final TextView actionView;
    /**
     * The last bound model, possibly null, as returned by getMarkerModel.
     */
    private CtripMapMarkerModel model;

    public CtripMapCardMarkerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(6);
        setPadding(padding, padding, padding, padding);
        titleView = text(context, 13);
        subTitleView = text(context, 11);
        tagView = text(context, 11);
        priceView = text(context, 13);
        actionView = text(context, 12);
        actionView.setGravity(Gravity.CENTER);
        addView(titleView);
        addView(subTitleView);
        addView(tagView);
        addView(priceView);
        addView(actionView);
    }

    public CtripMapMarkerModel getMarkerModel() {
        return model;
    }

    public void createOrUpdateMarker(CtripMapMarkerModel model) {
        this.model = model;
        // A null model only clears the stored model; the rows keep what they showed before.
        if (model == null) {
            return;
        }
        bind(titleView, model.mTitle);
        bind(subTitleView, model.mSubTitle);
        bind(tagView, model.mTag);
        bind(priceView, model.mPrice);
        bind(actionView, model.mActionBtnTitle);

        int background = backgroundColor(model);
        // Only a pure white background gets dark text; every other colour, grey included, gets
        // white text. The action label is coloured separately below.
        int textColor = (background == Color.WHITE) ? Color.parseColor("#333333") : Color.WHITE;
        titleView.setTextColor(textColor);
        subTitleView.setTextColor(textColor);
        tagView.setTextColor(textColor);
        priceView.setTextColor(textColor);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(4));
        drawable.setColor(background);
        setBackground(drawable);

        // Styled whenever the title is non-null. An empty title is still styled, but bind has
        // already hidden the view.
        if (model.mActionBtnTitle != null) {
            GradientDrawable action = new GradientDrawable();
            action.setCornerRadius(dp(2));
            action.setColor(model.mActionBtnBgColor == CtripMapMarkerModel.MarkerActionType.GREY
                    ? Color.parseColor("#999999") : Color.parseColor("#FF7700"));
            actionView.setBackground(action);
            actionView.setTextColor(Color.WHITE);
        }
        // Top padding is rebuilt from 6dp each time, so repeated updates do not add up.
        // markerMarginGap is added as raw pixels, not dp.
        setPadding(getPaddingLeft(), dp(6) + model.markerMarginGap, getPaddingRight(), getPaddingBottom());
    }

    /**
     * The choice runs in order. A parsable markerBgColor wins, and an unparsable one is skipped.
     * Next, selected, highlighted or HIGHLIGHT-type models get orange, then WHITE and GREY types
     * get their colours. Anything else, a null type included, gets blue. For example,
     * markerBgColor "#00FF00" with isSelected true gives green.
     */
    static int backgroundColor(CtripMapMarkerModel model) {
        if (!TextUtils.isEmpty(model.markerBgColor)) {
            try {
                return Color.parseColor(model.markerBgColor);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (model.isSelected || model.isHighlight || model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
            return Color.parseColor("#FF7700");
        }
        if (model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.WHITE) {
            return Color.WHITE;
        }
        if (model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.GREY) {
            return Color.parseColor("#999999");
        }
        return Color.parseColor("#0086F6");
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    private static void bind(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Converts dp to pixels with the screen density, truncating the result; at density 2.0, dp(6)
     * is 12.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
