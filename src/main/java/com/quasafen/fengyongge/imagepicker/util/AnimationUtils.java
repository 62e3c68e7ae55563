/*
 * Wraps one Android tween Animation, loaded from an XML resource or built as a translation, and
 * lets callers configure it through chained with* calls before startAnimation applies it to a
 * View. Both constructors register the wrapper as the animation's listener, and it forwards start,
 * end and repeat events to whichever of the three optional single-method listeners have been set.
 * Every setter changes the same Animation instance, so configuration belongs before
 * startAnimation. The static frame helper works on a view's background drawable and never touches
 * the tween.
 */
package com.quasafen.fengyongge.imagepicker.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtils implements Animation.AnimationListener {

    private Animation animation;
    private OnAnimationStartListener onAnimationStartListener;
    private OnAnimationEndListener onAnimationEndListener;
    private OnAnimationRepeatListener onAnimationRepeatListener;

    /**
     * 创建一个XML动画文件
     */
    public AnimationUtils(Context context, int xmlId){
        // The resource must describe a tween animation; registering this object as listener is
        // what lets the set*Listener methods below receive events.
        animation = android.view.animation.AnimationUtils.loadAnimation(context, xmlId);
        animation.setAnimationListener(this);
    }

    /**
     * 创建一个代码动画文件
     */
    public AnimationUtils(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta){
        // The float constructor takes absolute pixel offsets from the view's own position, e.g.
        // (0, 100, 0, 0) slides the view 100 px to the right.
        animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        animation.setAnimationListener(this);
    }


    /**
     * 设置是否需要延时
     * @param startOffset 延时的时间数
     */
    public AnimationUtils withStartOffset(long startOffset){
        // The offset is in milliseconds and delays the start after startAnimation is called.
        animation.setStartOffset(startOffset);
        return this;
    }

    /**
     * 设置插入器
     */
    public AnimationUtils withInterpolator(Interpolator interpolator){
        animation.setInterpolator(interpolator);
        return this;
    }

    /**
     * 设置线性插入器
     */
    public AnimationUtils withLinearInterpolator(){
        animation.setInterpolator(new LinearInterpolator());
        return this;
    }

    /**
     * 开始进行补间动画
     */
    public void startAnimation(View view){
        view.startAnimation(animation);
    }

    /**
     * 动画持续的时间数
     * @param duration 即将动画持续的时间数
     */
    public AnimationUtils withDuration(long duration){
        animation.setDuration(duration);
        return this;
    }

    /**
     * 播放方式，是否保持动画的状态
     * @param fillAfter 是否保持动画最后的状态
     */
    public AnimationUtils withFillAfter(boolean fillAfter){
        animation.setFillAfter(fillAfter);
        return this;
    }

    public AnimationUtils setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        // Only one end listener is kept; a later call replaces the earlier one, and passing null
        // stops forwarding.
        this.onAnimationEndListener = onAnimationEndListener;
        return this;
    }

    public AnimationUtils setOnAnimationStartListener(OnAnimationStartListener onAnimationStartListener) {
        this.onAnimationStartListener = onAnimationStartListener;
        return this;
    }

    public AnimationUtils setOnAnimationRepeatListener(OnAnimationRepeatListener onAnimationRepeatListener) {
        this.onAnimationRepeatListener = onAnimationRepeatListener;
        return this;
    }

    /**
     * 动画全局监听
     * @param listener 动画监听内容，设置后替换本类的监听，开始/结束/重复监听不再回调
     */
    public void setAnimationListener(Animation.AnimationListener listener){
        animation.setAnimationListener(listener);
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // The null check makes each listener optional; an event with no listener set is dropped.
        if (onAnimationStartListener != null){
            onAnimationStartListener.onAnimationStart2(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (onAnimationEndListener != null){
            onAnimationEndListener.onAnimationEnd2(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (onAnimationRepeatListener != null){
            onAnimationRepeatListener.onAnimationRepeat2(animation);
        }
    }

    /**
     * 播放一个帧动画
     * @param backgroundId 需要动画的ID
     */
    public static void playFrameAnimation(int backgroundId, View v){
        // The resource must be an animation-list drawable, otherwise the cast of the background
        // throws ClassCastException; the view's previous background is replaced.
        v.setBackgroundResource(backgroundId);
        ((AnimationDrawable) v.getBackground()).start();
    }

    /**
     * 开始动画监听
     */
    public interface OnAnimationStartListener{
        /**
         * Receives the Animation that fired the event, forwarded from onAnimationStart above.
         */
        void onAnimationStart2(Animation animation);
    }

    /**
     * 结束动画监听
     */
    public interface OnAnimationEndListener{
        void onAnimationEnd2(Animation animation);
    }

    /**
     * 重复动画监听
     */
    public interface OnAnimationRepeatListener{
        void onAnimationRepeat2(Animation animation);
    }

}
