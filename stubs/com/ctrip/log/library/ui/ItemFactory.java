// Stand-in for the maker's log-switch row factory (com.ctrip.log.library.ui.ItemFactory): a row with a check box and a label.
package com.ctrip.log.library.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemFactory {
    public static class ItemView {
        public final LinearLayout root;
        public final CheckBox checkBox;
        public final TextView textView;

        ItemView(LinearLayout root, CheckBox checkBox, TextView textView) {
            this.root = root;
            this.checkBox = checkBox;
            this.textView = textView;
        }
    }

    private final Context context;

    public ItemFactory(Context context) {
        this.context = context;
    }

    public ItemView createItem() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        CheckBox box = new CheckBox(context);
        TextView text = new TextView(context);
        root.addView(box);
        root.addView(text);
        return new ItemView(root, box, text);
    }
}
