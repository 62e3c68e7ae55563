/*
 * Base activity that registers each instance with ActivityStack when created and drops it on
 * finish and on destroy. Unless the intent asks for translucency, it puts a white, status-bar-high
 * view above the content. Every dialog overload passes its arguments into one builder method,
 * filling the parts it leaves out with null or false. On Android 8.0, when the window style is
 * translucent or floating, it clears the stored screen orientation before super.onCreate and
 * ignores later orientation requests. The intent and extras getters return non-null objects, so
 * code can read extras without null checks.
 */
package com.android.common.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.common.R;
import com.android.common.dialog.EbkDialogHelper;
import com.android.common.dialog.app.EbkBaseDialogFragment;
import com.android.common.dialog.app.EbkDialogCallBackContainer;
import com.android.common.dialog.model.EbkDialogType;
import com.android.common.hui.utils.HUIStatusBarHelper;
import com.android.common.model.exchangeModel.EbkDialogExchangeModel;
import com.android.common.utils.StatusBarUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.ActivityStack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FEbkBaseActivity extends AppCompatActivity implements LifecycleObserver {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // The orientation reset has to come before super.onCreate, so the cleared value is already
        // set when the base class starts up the activity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        HUIStatusBarHelper.setStatusBarLightMode(this);
        // The push here pairs with remove in finish and pop in onDestroy. The application's
        // lifecycle callback skips FEbkBaseActivity subclasses, so each base activity is pushed
        // only once.
        ActivityStack.Instance().push(this);
        // needSetNavigationBarPadding defaults to the translucency flag. For example, an intent
        // carrying Extra_EbkSetTranslucent=false makes it return false, so the white status bar
        // view gets added.
        if (!needSetNavigationBarPadding()) {
            showStatusBar();
        }
    }

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // Some launch paths can leave the intent null. The empty Intent is stored with setIntent,
        // so later calls get the same object.
        if (null == intent) {
            intent = new Intent();
            setIntent(intent);
        }
        return intent;
    }

    public Bundle getExtras() {
        // When the intent has no extras, an empty Bundle is returned, so callers never have to
        // check for null.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            bundle = new Bundle();
            getIntent().putExtras(bundle);
        }
        return bundle;
    }

    /**
     * 刷新页面
     */
    public void reLoadActivity () {
        // Finishes this activity and restarts it with its own intent. overridePendingTransition(0,
        // 0) after both steps turns off the exit and enter animations, so the reload shows in
        // place. finish also removes the instance from ActivityStack.
        finish();
        overridePendingTransition(0, 0);
        Intent intent = this.getIntent();
        this.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public boolean isFinishingOrDestroyed() {
        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return this.isFinishing() || this.isDestroyed();
        } else {
            return isFinishing();
        }
    }

    @Override
    public void finish() {
        ActivityStack.Instance().remove(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // onDestroy also removes the instance from the stack, so an activity destroyed without
        // finish() being called does not stay there.
        ActivityStack.Instance().pop(this, false);
        super.onDestroy();
    }


    public EbkBaseDialogFragment showSingleDialog(String tag, CharSequence nStr, CharSequence dialogTitle, CharSequence dialogContext, boolean backable, boolean spaceable) {
        // nStr becomes the text of the only button, and the positive text is left empty.
        return showDialog(null, null, EbkDialogType.SINGLE, tag, nStr, "", dialogTitle, dialogContext, backable, spaceable);
    }


    public EbkBaseDialogFragment showDialog(EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext) {
        return showDialog(null, null, type, tag, nStr, pStr, dialogTitle, dialogContext, false, false);
    }

    public EbkBaseDialogFragment showDialog(EbkDialogCallBackContainer callBackListener, EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext) {
        return showDialog(null, callBackListener, type, tag, nStr, pStr, dialogTitle, dialogContext, false, false);
    }

    public EbkBaseDialogFragment showDialogBackable(EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext) {
        return showDialog(null, null, type, tag, nStr, pStr, dialogTitle, dialogContext, true, true);
    }

    public EbkBaseDialogFragment showDialog(EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext, boolean backable, boolean spaceable) {
        return showDialog(null, null, type, tag, nStr, pStr, dialogTitle, dialogContext, backable, spaceable);
    }

    public EbkBaseDialogFragment showDialog(Fragment target, EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext, boolean backable, boolean spaceable) {
        return showDialog(target, null, type, tag, nStr, pStr, dialogTitle, dialogContext, backable, spaceable);
    }

    public EbkBaseDialogFragment showDialog(EbkDialogCallBackContainer callBackListener, EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext, boolean backable, boolean spaceable) {
        return showDialog(null, callBackListener, type, tag, nStr, pStr, dialogTitle, dialogContext, backable, spaceable);
    }

    /**
     * EXCUTE and EDIT dialogs get both button texts, SINGLE gets nStr as its only button text, and
     * other types get no button text. target and callBackListener may be null, as the shorter
     * overloads pass. The title flag is set only when dialogTitle is neither null nor empty.
     */
    public EbkBaseDialogFragment showDialog(Fragment target, EbkDialogCallBackContainer callBackListener, EbkDialogType type, String tag, CharSequence nStr, CharSequence pStr, CharSequence dialogTitle, CharSequence dialogContext, boolean backable, boolean spaceable) {
        EbkDialogExchangeModel.DialogExchangeModelBuilder baseBuilder = new EbkDialogExchangeModel.DialogExchangeModelBuilder(type, tag);
        if (type == EbkDialogType.EXCUTE || type == EbkDialogType.EDIT) {
            baseBuilder.setPositiveText(pStr).setNegativeText(nStr);
        } else if (type == EbkDialogType.SINGLE) {
            baseBuilder.setSingleText(nStr);
        }
        baseBuilder.setDialogContext(dialogContext);
        baseBuilder.setDialogTitle(dialogTitle)
                .setBackable(backable)
                .setSpaceable(spaceable)
                .setHasTitle(!StringUtils.isEmptyOrNull(dialogTitle));
        return EbkDialogHelper.showDialogFragment(getSupportFragmentManager(), baseBuilder.create(), callBackListener, target, this);
    }


    protected Boolean needSetStatusBarTranslucent() {
        // If the extra is absent the result is true. If it is present, its stored boolean is used,
        // for example false to keep the opaque status bar view.
        if (getExtras().containsKey("Extra_EbkSetTranslucent")) {
            return getExtras().getBoolean("Extra_EbkSetTranslucent", true);
        }
        return true;
    }

    protected Boolean needSetNavigationBarPadding() {
        return needSetStatusBarTranslucent();
    }

    /**
     * Finds where the content view sits in its parent and looks at the child just before it. If
     * that child does not have the single_status_bar id, a white view as tall as the status bar is
     * inserted at that index, which moves the content down one slot. The id check stops repeated
     * calls from adding a second view.
     */
    public void showStatusBar() {
        View mContentView = findViewById(android.R.id.content);
        ViewGroup parentView = (ViewGroup) mContentView.getParent();
        int index = 0;
        for (int i = 0, count = parentView.getChildCount(); i < count; i++) {
            if (parentView.getChildAt(i) == mContentView) {
                // Example: content at index 2 means child 1 is checked. Content at index 0 means
                // the content view checks itself, and since its id differs, the view is inserted
                // at index 0.
                index = Math.max(0, i - 1);
                if (parentView.getChildAt(index).getId() != R.id.single_status_bar) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, //width
                            StatusBarUtils.getStatusBarHeight(this));//height
                    // 增加一个StatusBar覆盖物
                    View statusBarView = new View(this);
                    statusBarView.setId(R.id.single_status_bar);
                    statusBarView.setLayoutParams(layoutParams);
                    statusBarView.setBackgroundColor(getResources().getColor(R.color.white));
                    parentView.addView(statusBarView, index);
                }
                break;
            }
        }
    }

    /**
     * 只适用Android 8.0: 清除透明或浮动Activity的屏幕方向
     */
    private boolean fixOrientation() {
        try {
            // Uses reflection to write Activity's private mActivityInfo and sets screenOrientation
            // to -1 (unspecified). Any failure is printed and returns false, and onCreate ignores
            // the result.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Requests are dropped only on Android 8.0 for translucent or floating windows. Every
        // other case passes through to the platform.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            //当Activity被解析为透明或者浮动,不设置方向
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Reads the platform's internal Window styleable array, resolves it against this activity's
     * theme, and calls the hidden static ActivityInfo.isTranslucentOrFloating. Any reflection
     * failure is printed and yields false, so orientation handling then works as usual. The
     * TypedArray is recycled in finally even if the invoke throws.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            //noinspection JavaReflectionMemberAccess
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                ta.recycle();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

}
