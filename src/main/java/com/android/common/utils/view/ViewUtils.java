package com.android.common.utils.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * View 操作工具类：所有方法都容忍 null 的 View
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    /**
     * true 为 VISIBLE，false 为 GONE
     */
    public static void setVisibility(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) view.setText(text);
    }

    public static void setText(TextView view, @StringRes int resId) {
        if (view != null) view.setText(resId);
    }

    public static void setHint(TextView view, @StringRes int resId) {
        if (view != null) view.setHint(resId);
    }

    /**
     * 设置文本并把光标移到末尾
     */
    public static void setEditText(EditText editText, CharSequence text) {
        if (editText == null) return;
        editText.setText(text == null ? "" : text);
        setEditSelection(editText);
    }

    /**
     * 光标移到文本末尾
     */
    public static void setEditSelection(EditText editText) {
        if (editText == null || editText.getText() == null) return;
        editText.setSelection(editText.getText().length());
    }

    public static void requestFocus(View view) {
        if (view == null) return;
        view.requestFocus();
        if (view instanceof EditText) setEditSelection((EditText) view);
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) view.setEnabled(enabled);
    }

    public static void setSelected(View view, boolean selected) {
        if (view != null) view.setSelected(selected);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }

    public static void setImageResource(ImageView view, @DrawableRes int resId) {
        if (view != null) view.setImageResource(resId);
    }

    public static void setImageBitmap(ImageView view, Bitmap bitmap) {
        if (view != null) view.setImageBitmap(bitmap);
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        if (view != null) view.setImageDrawable(drawable);
    }

    public static View inflate(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup root, boolean attachToRoot) {
        if (inflater == null) return null;
        return inflater.inflate(layoutId, root, attachToRoot);
    }

    public static void addView(ViewGroup parent, View child) {
        if (parent != null && child != null) parent.addView(child);
    }

    public static void removeAllViews(ViewGroup parent) {
        if (parent != null) parent.removeAllViews();
    }

    /**
     * 未布局时测量 View 的大小，返回 {宽, 高}
     */
    public static int[] getViewMeasure(View view) {
        if (view == null) return new int[]{0, 0};
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
