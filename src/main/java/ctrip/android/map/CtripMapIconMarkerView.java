/*
 * createOrUpdateMarker sizes and fills a round badge and shows the model's title beside it, hiding
 * the title when it is empty. NUMBER style shows mCount; any other style shows the first letter of
 * mIconType's enum name. The badge colour comes from CtripMapCardMarkerView.backgroundColor unless
 * the model is selected or highlighted.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon map marker: a round badge showing the count (number style) or the first letter of the
 * icon type, with an optional title beside it. Selected or highlighted markers are larger and
 * orange.
 */
public class CtripMapIconMarkerView extends LinearLayout {
    private final TextView badgeView;
    private final TextView titleView;
    private CtripMapMarkerModel model;

    public CtripMapIconMarkerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        badgeView = new TextView(context);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setSingleLine(true);
        addView(badgeView);
        addView(titleView);
    }

    public CtripMapMarkerModel getMarkerModel() {
        return model;
    }

    public void createOrUpdateMarker(CtripMapMarkerModel model) {
        this.model = model;
        // A null model leaves the badge and title as they were last shown.
        if (model == null) {
            return;
        }
        // Only isSelected or isHighlight enlarge the badge from 22dp to 28dp. A HIGHLIGHT colour
        // type alone stays small, though backgroundColor still makes it orange unless
        // markerBgColor is set.
        boolean emphasised = model.isSelected || model.isHighlight;
        int size = dp(emphasised ? 28 : 22);
        badgeView.setLayoutParams(new LayoutParams(size, size));
        if (model.mIconStyle == CtripMapMarkerModel.MarkerIconStyle.NUMBER) {
            badgeView.setText(String.valueOf(model.mCount));
        } else {
            // A null icon type leaves the badge blank. An enum name is never empty, so
            // substring(0, 1) always finds a letter.
            badgeView.setText(model.mIconType != null ? model.mIconType.name().substring(0, 1) : "");
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Emphasis overrides even a set markerBgColor, unlike the card view, where markerBgColor
        // comes first.
        circle.setColor(emphasised ? Color.parseColor("#FF7700") : CtripMapCardMarkerView.backgroundColor(model));
        badgeView.setBackground(circle);
        titleView.setText(model.mTitle);
        titleView.setVisibility(TextUtils.isEmpty(model.mTitle) ? GONE : VISIBLE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
