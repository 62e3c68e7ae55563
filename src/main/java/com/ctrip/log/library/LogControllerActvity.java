/*
 * Lists every known log tag with a checkbox bound to LogController, lets the user add a tag from a
 * text field, and can uncheck all rows at once. Each checkbox change updates the controller's
 * switch map right away.
 */
package com.ctrip.log.library;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.ctrip.log.library.ui.FlowLayout;
import com.ctrip.log.library.ui.ItemFactory;

public class LogControllerActvity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logcontroller);
        final ItemFactory factory = new ItemFactory(this);
        final FlowLayout flowLayout = (FlowLayout) this.findViewById(R.id.content);


        // One row per key already in the controller; each row's listener writes its checkbox state
        // straight back to that key.
        for (final String key : LogController.getInstance().getKeys()) {
            // createItem returns a holder with root, textView and checkBox; the root is what goes
            // into the layout.
            ItemFactory.ItemView inflate = factory.createItem();
            inflate.textView.setText(key);
            inflate.checkBox.setChecked(LogController.getInstance().isEnabled(key));
            inflate.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogController.getInstance().setEnabled(key, isChecked);
                }
            });
            flowLayout.addView(inflate.root);
        }

        final EditText text = (EditText) findViewById(R.id.tag);
        Button addtag = (Button) findViewById(R.id.addtag);

        // A non-empty tag is switched on and gets a new row; a tag that already has a row gets a
        // second one, and both drive the same key. An empty entry shows a toast instead. The field
        // is cleared either way.
        addtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String tag = text.getText().toString();
                if (!TextUtils.isEmpty(tag)) {
                    LogController.getInstance().setEnabled(tag, true);
                    ItemFactory.ItemView inflate = factory.createItem();
                    inflate.textView.setText(tag);
                    inflate.checkBox.setChecked(LogController.getInstance().isEnabled(tag));
                    inflate.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            LogController.getInstance().setEnabled(tag, isChecked);
                        }
                    });
                    flowLayout.addView(inflate.root);
                    flowLayout.postInvalidate();
                } else {
                    Toast.makeText(LogControllerActvity.this.getApplication(), "tag \u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                }
                text.setText(null);
            }
        });

        // Treats each child of the flow layout as a ViewGroup whose first child is the checkbox;
        // unchecking a checked row fires its listener, which disables that tag in the controller.
        findViewById(R.id.unchecked_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int childCount = flowLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ViewGroup childAt = (ViewGroup) flowLayout.getChildAt(i);
                    CheckBox checkBox = (CheckBox) childAt.getChildAt(0);
                    checkBox.setChecked(false);
                }
            }
        });


    }


}
