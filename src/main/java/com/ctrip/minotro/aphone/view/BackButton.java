/*
 * Image view that draws a back arrow and, when tapped, pops an activity from the app's
 * ActivityStack. It pops the activity hosting the view when its context is one, and otherwise the
 * stack's current entry. Any exception thrown while popping is logged at debug level instead of
 * reaching the click handler.
 */
package com.ctrip.minotro.aphone.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

public class BackButton extends AppCompatImageView {
    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setImageResource(R.drawable.icon_back_vector);
        setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        goBack();
    }

    @Override
    public final void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
    }

    /**
     * Passing true picks the dark arrow drawable and false picks the default arrow that the
     * constructor sets.
     */
    public final void setImageResource(boolean isBlack){
        if (isBlack){
            setImageResource(R.drawable.icon_back_vector_dark);
        }else {
            setImageResource(R.drawable.icon_back_vector);
        }
    }

    private void goBack() {
        try{
            Context context = getContext();
            if (context instanceof Activity) {
                ActivityStack.Instance().pop((Activity)context);
            }else if (ActivityStack.Instance().curr() != null) {
                ActivityStack.Instance().pop();
            }
        }catch (Exception e){
            Logger.d(e);
        }
    }
}
