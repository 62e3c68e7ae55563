/*
 * Shows a small preview popup above a pressed emoji cell: either a classic emoji's text or an
 * animated GIF emotion. One shared instance holds the current popup and the pressed cell, so each
 * show call first dismisses whatever is open. dismissPopWindow closes the popup and clears the
 * pressed cell's selected state. EmotionViewPager calls it when a finger lifts.
 */
package ctrip.android.imkit.widget.emoji;

import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.view.gif.GifImageView;

public class EmoPopupManager {

    private PopupWindow popupWindow;

    private LinearLayout popupWindowView;

    /**
     * The cell whose press opened the popup; dismissPopWindow unselects it and resets it to null.
     */
    private View        currentPressedView;


    private static EmoPopupManager instance;

    private EmoPopupManager() {
    }

    /**
     * Lazily created on first call. The constructor is private, so every caller shares one
     * popupWindow and currentPressedView.
     */
    public static EmoPopupManager instance() {
        if (instance == null) {
            instance = new EmoPopupManager();
        }
        return instance;
    }

    public void showClassicEmojiPop(View v, ClassicEmojiItemInfo emojiItemInfo) {
        // Closing the previous popup first keeps one preview on screen from this manager, and
        // unselects the earlier cell before v is recorded.
        dismissPopWindow();

        if (v == null || v.getContext() == null ) {
            return;
        }

        if (emojiItemInfo == null) {
            return;
        }

        currentPressedView = v;

        popupWindowView = (LinearLayout) View.inflate(v.getContext(), R.layout.imkit_emoji_pop_classic, null);
        TextView textView = (TextView) popupWindowView.findViewById(R.id.tv_classic_emoji_pop);
        textView.setText(emojiItemInfo.getValue());

        // 创建PopWindow
        popupWindowView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED lets the inflated layout report its content size, which then
        // becomes the popup's fixed size.
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(), popupWindowView.getMeasuredHeight());

        // 设置一些属性
        popupWindow.setOutsideTouchable(true);// 设置在外点击使其消失
        popupWindow.setFocusable(false);// 这个属性设置为false，点击会穿透，外部的点击事件会被执行，同时popWindow也会消失

        // 获取V在整个屏幕的位置
        int[] location = new int[2];
        // location receives v's top-left corner in screen pixels. The popup is centred over v and
        // sits 30 px above it; for example, v at (100, 500) and 80 wide with a 120×60 popup gives
        // x = (80 - 120) / 2 + 100 = 80 and y = 500 - 60 - 30 = 410.
        v.getLocationOnScreen(location);

        // 显示PopWindow
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                (v.getWidth() - popupWindow.getWidth()) / 2 + location[0],
                location[1] - popupWindow.getHeight() - 30);
    }

    /**
     * Returns true only when the popup was shown; it returns false for a null view, context or
     * item, or for a layout without the GIF view.
     */
    public boolean showGifEmotionPop(View v, GifEmotionItemInfo emotionItemInfo) {
        //防止重复显示
        dismissPopWindow();

        if (v == null || v.getContext() == null ) {
            return false;
        }

        if (emotionItemInfo == null) {
            return false;
        }

        popupWindowView = (LinearLayout) View.inflate(v.getContext(), R.layout.imkit_emoji_pop_gif, null);
        GifImageView gifImageView = (GifImageView) popupWindowView.findViewById(R.id.iv_emoji_gif_pop);
        if (gifImageView == null) {
            return false;
        }
        // 加载 GIF
        EmotionDownloader.getInstance().loadEmotionGif(gifImageView, emotionItemInfo);

        // Recorded only after the GIF view is found, so the early returns above leave no cell to
        // unselect. If the GIF is not on disk yet, loadEmotionGif starts a download and the popup
        // opens empty until the file arrives.
        currentPressedView = v;

        // 创建PopWindow
        popupWindowView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(), popupWindowView.getMeasuredHeight());

        // 设置一些属性
        popupWindow.setOutsideTouchable(true);// 设置在外点击使其消失
        popupWindow.setFocusable(false);// 这个属性设置为false，点击会穿透，外部的点击事件会被执行，同时popWindow也会消失

        // 获取V在整个屏幕的位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // 显示PopWindow
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                (v.getWidth() - popupWindow.getWidth()) / 2 + location[0],
                location[1] - popupWindow.getHeight() - 30);
        return true;
    }

    /**
     * Can be called at any time: it closes a popup only if one is showing, and unselects a view
     * only if one is recorded. instance() is the same object as this, because the private
     * constructor is reached only through instance().
     */
    public void dismissPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        //View Selected 传递修改。
        if (instance().currentPressedView != null) {
            instance().currentPressedView.setSelected(false);
            instance().currentPressedView = null;
        }
    }


}
