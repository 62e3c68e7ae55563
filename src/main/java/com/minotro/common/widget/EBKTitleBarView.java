/*
 * Builds the whole bar in code: a back container pinned to the start edge, a menu container pinned
 * to the end, and a bold single-line title centered between them. A title given in XML is read
 * once in the constructor and shown immediately. Getters hand out the child views so pages can
 * restyle them directly, while the mode setters only change visibility, text and the back click
 * action.
 */
package com.minotro.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ebkMSK.app.R;

/**
 * 页面标题栏：左侧返回区（返回箭头 + 返回文字），居中标题，右侧菜单文字。
 * 默认只显示返回箭头和标题，点击返回区即宿主 Activity 的返回。
 * 布局中可用 android:title（或 android:text）给出标题，由 getTitleFromAttribute 读出。
 */
public class EBKTitleBarView extends RelativeLayout {

    /**
     * Used to read the platform title and text attributes straight from the AttributeSet, since no
     * styleable of this class is declared.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final LinearLayout backView;
    private final ImageView backButton;
    private final TextView backTextView;
    private final TextView titleTextView;
    private final LinearLayout menuView;
    private final TextView menuTextView;
    /**
     * Set once from readTitle; later setTitle calls change only the shown text, never this value.
     */
    private String titleFromAttribute;

    public EBKTitleBarView(Context context) {
        this(context, null);
    }

    public EBKTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EBKTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleFromAttribute = readTitle(context, attrs);
        // Keeps a background given in XML or by a style, and falls back to white only when none
        // was set.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        // This 48 dp is also the height onMeasure forces when the parent gives no exact height.
        setMinimumHeight(dp(48));

        backView = new LinearLayout(context);
        backView.setId(View.generateViewId());
        backView.setOrientation(LinearLayout.HORIZONTAL);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(dp(12), 0, dp(12), 0);
        backButton = new ImageView(context);
        backButton.setImageDrawable(new BackArrowDrawable(0xFF333333, dp(2)));
        backView.addView(backButton, new LinearLayout.LayoutParams(dp(24), dp(24)));
        backTextView = new TextView(context);
        backTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        backTextView.setTextColor(0xFF333333);
        backTextView.setVisibility(GONE);
        backView.addView(backTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Default back action; setCancelDoneModel replaces this listener with one that finishes
        // the activity.
        backView.setOnClickListener(v -> goBack());
        LayoutParams backLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLp.addRule(ALIGN_PARENT_START);
        backLp.addRule(CENTER_VERTICAL);
        addView(backView, backLp);

        menuView = new LinearLayout(context);
        menuView.setId(View.generateViewId());
        menuView.setGravity(Gravity.CENTER_VERTICAL);
        menuView.setPadding(dp(12), 0, dp(12), 0);
        menuTextView = new TextView(context);
        menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        menuTextView.setTextColor(0xFF2681FF);
        menuView.addView(menuTextView);
        menuView.setVisibility(GONE);
        LayoutParams menuLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuLp.addRule(ALIGN_PARENT_END);
        menuLp.addRule(CENTER_VERTICAL);
        addView(menuView, menuLp);

        titleTextView = new TextView(context);
        titleTextView.setId(View.generateViewId());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setTextColor(0xFF111111);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Null when no attribute was found, which the TextView shows as empty.
        titleTextView.setText(titleFromAttribute);
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        // The 72 dp margins on both sides keep a long title clear of the back and menu areas, and
        // the end ellipsis trims whatever still does not fit.
        titleLp.setMargins(dp(72), 0, dp(72), 0);
        addView(titleTextView, titleLp);
    }

    /**
     * Tries android:title first, then android:text. For each, a resource reference is resolved
     * through the context; if it is absent or fails to resolve, the raw value is used unless it
     * starts with "@", which marks an unresolved reference. For example, text="Orders" returns
     * "Orders". Returns null when neither attribute yields a value.
     */
    private static String readTitle(Context context, AttributeSet attrs) {
        if (attrs == null) return null;
        for (String name : new String[]{"title", "text"}) {
            int res = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
            if (res != 0) {
                try {
                    // A resource that cannot be loaded falls through to reading the raw string.
                    return context.getString(res);
                } catch (Exception ignored) {
                }
            }
            String value = attrs.getAttributeValue(ANDROID_NS, name);
            if (value != null && !value.startsWith("@")) return value;
        }
        return null;
    }

    /** 高度未被指定时即最小高度（子 View 是 match_parent，否则会占满父布局） */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, under wrap_content the parent passes AT_MOST, and the bar becomes
            // exactly 48 dp tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; for example, 12 dp at density 2.625 gives 31.5 + 0.5, which
        // is cast to 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Unwraps ContextWrapper layers, such as a themed wrapper, until it reaches an Activity.
     * Returns null when none lies underneath, for example for the application context.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void goBack() {
        Activity activity = findActivity();
        if (activity != null) activity.onBackPressed();
    }

    /** 布局属性中给出的标题，没有时为 null */
    public String getTitleFromAttribute() {
        return titleFromAttribute;
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    /** 标题栏本身（用于设置背景等） */
    public View getEbkTitleBarRoot() {
        return this;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getTitleBarTitleView() {
        return titleTextView;
    }

    /** 左侧返回区（箭头和返回文字的容器） */
    public View getTitleBarBackView() {
        return backView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getBackTextView() {
        return backTextView;
    }

    /** 右侧菜单区 */
    public View getTitleBarMenuView() {
        return menuView;
    }

    /**
     * Shows both the container and its text, since either may be hidden. No click listener is set
     * here; the caller sets one on the menu view.
     */
    public void setMenuText(@StringRes int textRes) {
        menuView.setVisibility(VISIBLE);
        menuTextView.setVisibility(VISIBLE);
        menuTextView.setText(textRes);
    }

    public TextView getMenuTextView() {
        return menuTextView;
    }

    public void setBackButtonVisibility(boolean visible) {
        // INVISIBLE rather than GONE, so the back area keeps its space and stays pinned to the
        // start edge.
        backView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 只显示标题：隐藏返回区和菜单区
     */
    public void setShowOnlyTitle() {
        // setMenuText or setCancelDoneModel make these visible again, and
        // setBackButtonVisibility(true) shows the back area again.
        backView.setVisibility(GONE);
        menuView.setVisibility(GONE);
    }

    /**
     * 取消/完成模式：左侧为 "取消" 文字（关闭页面），右侧为 "完成" 菜单（点击由页面设置）
     */
    public void setCancelDoneModel(Activity activity) {
        setCancelDoneModel(activity, R.string.cancel, R.string.done);
    }

    public void setCancelDoneModel(Activity activity, @StringRes int doneRes) {
        setCancelDoneModel(activity, R.string.cancel, doneRes);
    }

    /**
     * Swaps the arrow for the cancel text and replaces the back click with finishing the given
     * activity, so onBackPressed is no longer called from the bar. A null activity makes the
     * cancel tap do nothing, and the done view's listener is left to the page.
     */
    public void setCancelDoneModel(Activity activity, @StringRes int cancelRes, @StringRes int doneRes) {
        backView.setVisibility(VISIBLE);
        backButton.setVisibility(GONE);
        backTextView.setVisibility(VISIBLE);
        backTextView.setText(cancelRes);
        backView.setOnClickListener(v -> {
            if (activity != null) activity.finish();
        });
        menuView.setVisibility(VISIBLE);
        menuTextView.setVisibility(VISIBLE);
        menuTextView.setText(doneRes);
    }

    /**
     * 返回箭头（"<" 形折线）
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        /**
         * Stroke only, with round caps and joins, so the two segments form a soft chevron.
         */
        BackArrowDrawable(int color, float strokeWidth) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            path.reset();
            // Traces the chevron: for a 24-pixel box, the points are (15.6, 4.8), then the tip at
            // (8.4, 12), then (15.6, 19.2).
            path.moveTo(b.left + w * 0.65f, b.top + h * 0.2f);
            path.lineTo(b.left + w * 0.35f, b.top + h * 0.5f);
            path.lineTo(b.left + w * 0.65f, b.top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because only the stroke is painted and the rest of the bounds stay
            // clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
