/*
 * Builds a share sheet as a vertical stack of horizontal rows of text buttons. The constructor
 * turns the mask into an ordered list of types with typesOf, appends one button per custom item,
 * then places the buttons row by row; label gives each built-in button its text. A tap hands only
 * the tapped view to the listener, so all per-button data travels in the view's tags.
 */
package ctrip.business.share;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The buttons of the share dialog, one per share target, four to a row. shareTypes is the mask
 * (an OR of CTShare.CTShareType values) of the targets to show; 0 shows the usual set. Custom
 * items are added when the mask has the CTShareTypeCustom bit. Each button carries its type (and
 * for custom items the link) as view tags, which CTShare reads when it is tapped.
 */
public class CTShareView extends LinearLayout {
    public static int shareTypes = 0;

    /**
     * Buttons per row; each button has weight 1, so a full row splits its width into four equal
     * parts.
     */
    private static final int PER_ROW = 4;
    /**
     * Shown for a zero mask, in this order; the IM and build-picture targets are left out and
     * appear only when their bits are set.
     */
    private static final CTShare.CTShareType[] DEFAULT_TYPES = {
            CTShare.CTShareType.CTShareTypeWeixinFriend,
            CTShare.CTShareType.CTShareTypeWeixinCircle,
            CTShare.CTShareType.CTShareTypeQQ,
            CTShare.CTShareType.CTShareTypeQQZone,
            CTShare.CTShareType.CTShareTypeSinaWeibo,
            CTShare.CTShareType.CTShareTypeSMS,
            CTShare.CTShareType.CTShareTypeEmail,
            CTShare.CTShareType.CTShareTypeCopy,
            CTShare.CTShareType.CTShareTypeOSMore
    };
    /**
     * Display order for a non-zero mask: bits are tested in this order, and a set bit whose type
     * is not listed here, such as the custom bit, adds no button in typesOf.
     */
    private static final CTShare.CTShareType[] ORDER = {
            CTShare.CTShareType.CTShareTypeWeixinFriend,
            CTShare.CTShareType.CTShareTypeWeixinCircle,
            CTShare.CTShareType.CTShareTypeIMFriend,
            CTShare.CTShareType.CTShareTypeIMDetail,
            CTShare.CTShareType.CTShareTypeQQ,
            CTShare.CTShareType.CTShareTypeQQZone,
            CTShare.CTShareType.CTShareTypeSinaWeibo,
            CTShare.CTShareType.CTShareTypeBuildPic,
            CTShare.CTShareType.CTShareTypeSMS,
            CTShare.CTShareType.CTShareTypeEmail,
            CTShare.CTShareType.CTShareTypeCopy,
            CTShare.CTShareType.CTShareTypeOSMore
    };

    private final CTShare.ShareItemButtonSelectedListener listener;

    public CTShareView(Context context, int mask, ArrayList<CTShareCustomItem> customItems,
                       CTShare.ShareItemButtonSelectedListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        ArrayList<View> buttons = new ArrayList<>();
        for (CTShare.CTShareType type : typesOf(mask)) {
            buttons.add(button(context, type, label(type), null));
        }
        // With a zero mask this test fails, so custom items never show alongside the default set;
        // when they do show, they follow all built-in buttons.
        if ((mask & CTShare.CTShareType.CTShareTypeCustom.getValue()) != 0 && customItems != null) {
            for (CTShareCustomItem item : customItems) {
                TextView button = button(context, CTShare.CTShareType.CTShareTypeCustom, item.title, item);
                buttons.add(button);
            }
        }
        // Example: nine buttons give rows of four, four and one; the lone last button holds the
        // only weight in its row, so it stretches across the whole width.
        LinearLayout row = null;
        for (int i = 0; i < buttons.size(); i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Width 0 with weight 1 shares the row's width by weight alone, whatever each label's
            // length.
            row.addView(buttons.get(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * A type is picked when any of its getValue bits is set in the mask; a fresh list is returned
     * each call.
     */
    static ArrayList<CTShare.CTShareType> typesOf(int mask) {
        ArrayList<CTShare.CTShareType> types = new ArrayList<>();
        if (mask == 0) {
            for (CTShare.CTShareType type : DEFAULT_TYPES) {
                types.add(type);
            }
            return types;
        }
        for (CTShare.CTShareType type : ORDER) {
            if ((mask & type.getValue()) != 0) {
                types.add(type);
            }
        }
        return types;
    }

    private TextView button(Context context, CTShare.CTShareType type, String text, CTShareCustomItem item) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 12dp converted to pixels and truncated; at density 3 this gives 36 px above and below
        // the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        button.setPadding(0, padding, 0, padding);
        // Every button carries its type tag; only custom buttons also carry the icon URL and link
        // tags.
        button.setTag(R.id.share_type, type);
        if (item != null) {
            button.setTag(R.id.promo_box_img, item.iconUrl);
            button.setTag(R.id.promo_content_html, item.link);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemButtonSelected(v);
                }
            }
        });
        return button;
    }

    /**
     * The two IM types share one label; types without a case fall back to getName.
     */
    static String label(CTShare.CTShareType type) {
        switch (type) {
            case CTShareTypeWeixinFriend:
                return "微信好友";
            case CTShareTypeWeixinCircle:
                return "朋友圈";
            case CTShareTypeQQ:
                return "QQ";
            case CTShareTypeQQZone:
                return "QQ空间";
            case CTShareTypeSinaWeibo:
                return "新浪微博";
            case CTShareTypeIMFriend:
            case CTShareTypeIMDetail:
                return "好友";
            case CTShareTypeBuildPic:
                return "生成图片";
            case CTShareTypeSMS:
                return "短信";
            case CTShareTypeEmail:
                return "邮件";
            case CTShareTypeCopy:
                return "复制链接";
            case CTShareTypeOSMore:
                return "更多";
            default:
                return type.getName();
        }
    }
}
