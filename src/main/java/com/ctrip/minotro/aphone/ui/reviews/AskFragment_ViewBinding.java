/*
 * Binds the list_view child of the given root view into AskFragment.mListView and sets that field
 * back to null on unbind. Utils.findRequiredViewAsType requires the view to exist with that id and
 * type.
 */
package com.ctrip.minotro.aphone.ui.reviews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.common.widget.EbkListView;
import com.ebkMSK.app.R;

public class AskFragment_ViewBinding implements Unbinder {
    private AskFragment target;

    @UiThread
    public AskFragment_ViewBinding(AskFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", EbkListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AskFragment target = this.target;
        // A binding can be cleared only once; a second unbind throws because target was nulled by
        // the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
