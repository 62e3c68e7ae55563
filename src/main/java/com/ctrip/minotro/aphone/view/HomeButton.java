/*
 * Image view showing the home icon; a tap starts HomeActivity with a plain explicit Intent built
 * from the view's own context, with no extras or flags.
 */
package com.ctrip.minotro.aphone.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ebkMSK.app.R;

public class HomeButton extends AppCompatImageView {
    public HomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        setImageResource(R.mipmap.home_button);
        setOnClickListener(this::onHomeClick);
    }

    private void onHomeClick(View view) {
        Intent intent = new Intent(getContext(),HomeActivity.class);
        getContext().startActivity(intent);
    }
}
