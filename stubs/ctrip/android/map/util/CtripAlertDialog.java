// Stand-in for the map module's list dialog (ctrip.android.map.util.CtripAlertDialog): an AlertDialog listing the
// items; a tap reports the item's position.
package ctrip.android.map.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CtripAlertDialog {
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public static AlertDialog showAlert(Context context, String title, String[] items, String cancel,
                                        final OnItemSelectedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onItemSelected(which);
            }
        });
        if (cancel != null) builder.setNegativeButton(cancel, null);
        return builder.show();
    }
}
