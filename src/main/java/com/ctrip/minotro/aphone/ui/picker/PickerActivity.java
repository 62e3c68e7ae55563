/*
 * Shows a list of strings passed in the intent, marks the current choice with a check icon and
 * returns the tapped index as the result. onCreate copies the extras into items and
 * selectedPosition, and the inner adapter reads both while drawing rows. onItemClick sets
 * RESULT_OK with the index only when the tapped row differs from the current choice. It then
 * finishes in both cases.
 */
package com.ctrip.minotro.aphone.ui.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.app.EbkBaseActivity;
import com.ebkMSK.app.R;

import java.util.ArrayList;

public class PickerActivity extends EbkBaseActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_ARRAY = "array";
    public static final String EXTRA_TITLE = "titles";
    public static final String EXTRA_SELECTED_INDEX = "selectedIndex";
    public static final String EXTRA_SHOW_BACK = "EXTRA_SHOW_BACK";

    private ArrayList<String> items;
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.picker_activity);

        // Because the default is true, the back button stays visible unless the caller passes
        // false. INVISIBLE keeps its space in the title bar.
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_BACK, true)) {
            getTitleBar().getBackButton().setVisibility(View.INVISIBLE);
        }
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // -1 means nothing is selected, since no row position equals it.
        selectedPosition = getIntent().getIntExtra(EXTRA_SELECTED_INDEX, -1);
        // items is null when the extra is missing, and the adapter then reports zero rows.
        items = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_ARRAY);


        ListView listView = (ListView) findViewById(R.id.picker_listview);
        listView.setAdapter(new MyAdapter());
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With selectedPosition 2, tapping row 0 returns index 0, while tapping row 2 closes
        // without setting a result here.
        if (position != selectedPosition) {
            Intent data = new Intent();
            data.putExtra(EXTRA_SELECTED_INDEX, position);

            setResult(RESULT_OK, data);
        }

        finish();
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (items != null)
                return items.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            if (items != null)
                return items.get(position);
            else
                return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the selection is passed on by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag instead of looking the text view
            // up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(PickerActivity.this).inflate(R.layout.picker_list_item, null);

                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.picker_text);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String title = (String) getItem(position);
            holder.titleView.setText(title);
            // The check icon goes at the right of the selected row. Other rows clear their
            // drawables, because a recycled view may still carry the icon from another row.
            if (position == selectedPosition)
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.checked, 0);
            else
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            return convertView;
        }

        class ViewHolder {
            TextView titleView;
        }
    }
}
