/*
 * Builds a settings row as a vertical LinearLayout: a thin top divider, then a horizontal row with
 * an optional icon, a single-line text that fills the remaining width and an optional arrow, then
 * a bottom divider. The three-argument constructor reads the XML attributes into fields and fills
 * in defaults. Only after that does it call setupChildViews, which turns those fields into child
 * views and layout params. The public setters later reach the text and icon children through the
 * ids given to them during setup, so setup must have run first.
 */
package com.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.android.common.utils.R;
import com.android.common.utils.StringUtils;

/**
 * 本类是封装了多个类的组合控件，目的是在设置项中实行拿来即可用
 **/
public class SettingsItemView extends LinearLayout {
    /** 文字控件的默认样式 */
    public static final int TEXT_DEFAULT_STYLE = R.style.SettingsTextAppearance;

    private boolean showIcon;
    private boolean showArrow;
    private boolean showTopLine;
    private boolean showBottomLine;
    private String text;
    /**
     * Used as both the width and the height of the icon in pixels; it is WRAP_CONTENT when the
     * attribute is absent.
     */
    private int iconSize;
    private int textAppearance;
    private int iconSrc;
    private int arrowSrc;
    private int lineBg;
    /**
     * Divider height in pixels; when attributes are given, a missing or non-positive value is
     * replaced by 0.8dp.
     */
    private int lineHeight;
    private int drawablePadding;
    private int topLineMarginLeft;
    private int topLineMarginRight;
    private int bottomLineMarginLeft;
    private int bottomLineMarginRight;
    /**
     * Horizontal padding of the inner row in pixels; -1 marks an unset attribute and is turned
     * into 15dp in the constructor.
     */
    private int paddingLeft;
    private int paddingRight;
    private Drawable background;

    public SettingsItemView(Context context) {
        this(context, null);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Each read below falls back to its default when the attribute is missing; with no
            // attrs at all, the fields keep the Java defaults of false, 0 and null.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
            showIcon = ta.getBoolean(R.styleable.SettingsItemView_settings_show_icon, false);
            showArrow = ta.getBoolean(R.styleable.SettingsItemView_settings_show_arrow, false);
            // Both dividers are shown unless turned off, while the icon and the arrow are hidden
            // unless turned on.
            showTopLine = ta.getBoolean(R.styleable.SettingsItemView_settings_show_top_line, true);
            showBottomLine = ta.getBoolean(R.styleable.SettingsItemView_settings_show_bottom_line, true);

            iconSrc = ta.getResourceId(R.styleable.SettingsItemView_settings_icon_src, 0);
            arrowSrc = ta.getResourceId(R.styleable.SettingsItemView_settings_arrow_src, R.mipmap.arrow_right);
            text = ta.getString(R.styleable.SettingsItemView_settings_text);
            background = ta.getDrawable(R.styleable.SettingsItemView_settings_bg);

            textAppearance = ta.getResourceId(R.styleable.SettingsItemView_settings_text_appearance, TEXT_DEFAULT_STYLE);
            lineBg = ta.getResourceId(R.styleable.SettingsItemView_settings_line_bg, R.color.gray_dd);
            lineHeight = ta.getDimensionPixelSize(R.styleable.SettingsItemView_settings_line_h, 0);
            iconSize = ta.getDimensionPixelSize(R.styleable.SettingsItemView_settings_ico_size, 0);
            // The default of 10 is raw pixels, not dp, since getDimensionPixelSize returns the
            // fallback unchanged; it becomes the arrow's left margin.
            drawablePadding = ta.getDimensionPixelSize(R.styleable.SettingsItemView_settings_drawable_padding, 10);
            // getDimensionPixelSize already returned 0 when the attribute is missing, so hasValue
            // tells an absent size apart from an explicit zero and switches to WRAP_CONTENT (-2).
            if (!ta.hasValue(R.styleable.SettingsItemView_settings_ico_size)) {
                iconSize = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            topLineMarginLeft = ta.getDimensionPixelSize(R.styleable.SettingsItemView_settings_top_line_margin_left, 0);
            topLineMarginRight = ta.getDimensionPixelSize(R.styleable.SettingsItemView_settings_top_line_margin_right, 0);
            bottomLineMarginLeft = ta.getDimensionPixelSize(R.styleable.SettingsItemView_settings_bottom_line_margin_left, 0);
            bottomLineMarginRight = ta.getDimensionPixelSize(R.styleable.SettingsItemView_settings_bottom_line_margin_right, 0);
            paddingLeft = ta.getDimensionPixelSize(R.styleable.SettingsItemView_settings_padding_left, -1);
            paddingRight = ta.getDimensionPixelSize(R.styleable.SettingsItemView_settings_padding_right, -1);
            // Falls back to the library's settings_bg drawable, so a row built from XML always has
            // a background.
            if (null == background) background = getResources().getDrawable(R.drawable.settings_bg);

            if (lineHeight <= 0) {
                // applyDimension multiplies 0.8 by the density and the cast truncates, so 1.6
                // becomes 1px at density 2 and 2.4 becomes 2px at density 3.
                lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8f, getResources().getDisplayMetrics());
            }
            // Recycled only after every attribute has been read; the TypedArray must not be used
            // afterwards.
            ta.recycle();
        }

        // 15dp default padding, for example 45px at density 3.
        if (paddingRight == -1) {
            paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        }
        if (paddingLeft == -1) {
            paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        }
        // Must run last because it reads every field set above.
        setupChildViews(context);
    }

    private void setupChildViews(Context context) {
        // 容器控件属性
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);
        // setBackground exists from API 16; older devices use the deprecated setBackgroundDrawable
        // with the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }

        // 上下边界线
        LayoutParams lineTopLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
        lineTopLayoutParams.height = lineHeight;
        lineTopLayoutParams.leftMargin = topLineMarginLeft;
        lineTopLayoutParams.rightMargin = topLineMarginRight;
        LayoutParams lineBottomLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
        lineBottomLayoutParams.height = lineHeight;
        lineBottomLayoutParams.leftMargin = bottomLineMarginLeft;
        lineBottomLayoutParams.rightMargin = bottomLineMarginRight;

        // 子控件布局参数
        float minimumHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, getResources().getDisplayMetrics());
        // The inner row fills the container in both directions; its minimum height is set to 48dp
        // below.
        LayoutParams settingViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 makes the text the only stretching child, so the icon and the arrow keep their
        // own sizes and the text is ellipsized at the end when it does not fit.
        textLayoutParams.weight = 1;
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // The arrow is a fixed 15dp square, independent of iconSize.
        int arrowIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(arrowIconSize, arrowIconSize);
        arrowLayoutParams.leftMargin = drawablePadding;
        arrowLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // 创建子控件
        View lineTopView = new View(context);
        lineTopView.setClickable(false);
        lineTopView.setId(R.id.settings_item_top_line);
        // A lineBg of 0, as when no attrs were given, leaves the dividers without a background
        // colour.
        if (lineBg != 0) lineTopView.setBackgroundColor(getResources().getColor(lineBg));

        View lineBottomView = new View(context);
        lineBottomView.setClickable(false);
        lineBottomView.setId(R.id.settings_item_bottom_line);
        if (lineBg != 0) lineBottomView.setBackgroundColor(getResources().getColor(lineBg));

        LinearLayout layoutManager = new LinearLayout(context);
        layoutManager.setMinimumHeight((int) minimumHeight);
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
        layoutManager.setPadding(paddingLeft, 0, paddingRight, 0);

        ImageView itemIcon = new ImageView(context);
        itemIcon.setId(R.id.settings_item_icon);
        itemIcon.setClickable(false);
        // Without an icon resource the icon is hidden even if settings_show_icon was true;
        // setSettingsIcon can show it later.
        if (iconSrc != 0) {
            itemIcon.setImageResource(iconSrc);
        } else {
            showIcon = false;
        }
        TextView itemText = new TextView(context);
        itemText.setId(R.id.settings_item_text);
        itemText.setClickable(false);
        itemText.setSingleLine(true);
        itemText.setGravity(Gravity.CENTER_VERTICAL);
        itemText.setEllipsize(TextUtils.TruncateAt.END);
        // This Context overload works on every API level; the style supplies the text size and
        // colour, since neither is set in code.
        itemText.setTextAppearance(context, textAppearance);
        itemText.setText(StringUtils.changeNull(text));

        ImageView itemArrow = new ImageView(context);
        itemArrow.setClickable(false);
        itemArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        itemArrow.setImageResource(arrowSrc);

        // 添加控件
        layoutManager.addView(itemIcon, iconLayoutParams);
        layoutManager.addView(itemText, textLayoutParams);
        layoutManager.addView(itemArrow, arrowLayoutParams);

        addView(lineTopView, lineTopLayoutParams);
        addView(layoutManager, settingViewParams);
        addView(lineBottomView, lineBottomLayoutParams);

        // 设置一些属性
        if (!showTopLine) lineTopView.setVisibility(View.GONE);
        if (!showBottomLine) lineBottomView.setVisibility(GONE);
        if (!showIcon) itemIcon.setVisibility(View.GONE);
        if (!showArrow) itemArrow.setVisibility(View.GONE);
    }

    public void setText(CharSequence text) {
        // Looks the child up on each call by the id set in setupChildViews, instead of keeping it
        // in a field.
        TextView itemText = (TextView) findViewById(R.id.settings_item_text);
        itemText.setText(StringUtils.changeNull(text));
    }

    public void setText(@StringRes int resId) {
        TextView itemText = (TextView) findViewById(R.id.settings_item_text);
        // Unlike the CharSequence overload, this passes the resource text straight to the
        // TextView.
        itemText.setText(resId);
    }

    public void setSettingsIcon(@DrawableRes int resId) {
        // Makes the icon visible even if it was hidden because no icon resource was set at
        // inflation.
        showIcon = true;
        ImageView itemIcon = (ImageView) findViewById(R.id.settings_item_icon);
        itemIcon.setImageResource(resId);
        itemIcon.setVisibility(View.VISIBLE);
    }

    public void setShowSettingsIcon(Bitmap bitmap) {
        // A null bitmap clears the image and hides the icon; any other bitmap shows it.
        showIcon = (bitmap != null);
        ImageView itemIcon = (ImageView) findViewById(R.id.settings_item_icon);
        itemIcon.setImageBitmap(bitmap);
        itemIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
    }
}
