/*
 * Shows a bottom-anchored, full-width dialog that lays strings out in a grid of columnCount
 * columns; tapping a cell selects it and reports it. The dialog holds the list, the checked index
 * and the listeners, and ActionSheetGridAdapter reads them on each bind and writes checkedPosition
 * on a tap. A newly tapped cell is highlighted, and after 50 ms the dialog dismisses and calls
 * OnClickItem. Tapping the cell that is already selected calls OnClickItemReselected, then
 * dismisses. show and dismiss report callbackId to the context when it is an
 * EbkIBaseDialogFragment.
 */
package com.android.common.dialog.ActionSheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common.R;
import com.android.common.dialog.app.EbkIBaseDialogFragment;
import com.android.common.utils.GUIDUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.UnitConverterUtils;

import java.util.List;

public class ActionSheetChooseGridDialog extends Dialog {
    private ColorStateList colorStateList;
    private int checkedPosition = -1;
    private final List<String> data;
    private int columnCount;

    /**
     * One id per dialog, shared by the show and dismiss callbacks.
     */
    private final String callbackId = GUIDUtils.guid();
    private OnClickItem clickItemListener;
    private OnClickItemReselected reselectedListener; // 重新選取相同項目

    public interface OnClickItem {
        void onClick(int i, String title);
    }

    public interface OnClickItemReselected {
        void onClick(int i, String title);
    }

    public ActionSheetChooseGridDialog(@NonNull Context context, boolean isCancel, String cancelText, @NonNull List<String> data, int column) {
        super(context, R.style.DialogTheme_Full);
        this.data = data;
        // A column value ≤ 0 falls back to 4: for example, 0 gives 4 columns and 3 gives 3. The
        // shorter constructors pass 4.
        this.columnCount = column <= 0 ? 4 : column;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.action_sheet_layout, null);
        setContentView(view);

        final Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(R.style.Animation_SlideFromBottom);

        final WindowManager.LayoutParams windowAttr = window.getAttributes();
        windowAttr.alpha = 0.9876f;
        windowAttr.dimAmount = 0.6789f;
        windowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;

        // cancelText fills the title view, which is hidden when the text is null or blank; the
        // cancel button's visibility depends only on isCancel.
        TextView titleTV = view.findViewById(R.id.title_action);
        titleTV.setText(StringUtils.changeNullOrWhiteSpace(cancelText));
        titleTV.setVisibility(StringUtils.isNullOrWhiteSpace(cancelText) ? View.GONE : View.VISIBLE);

        view.findViewById(R.id.cancel_action).setOnClickListener(this::onCancelClicked);
        view.findViewById(R.id.cancel_action).setVisibility(isCancel ? View.VISIBLE : View.GONE);

        // Adds 8 dp of padding on every side of the grid. Unlike the list dialog, there is no
        // divider decoration and no height cap.
        final int space = UnitConverterUtils.dip2px(context, 8.0f);
        final RecyclerView rv = view.findViewById(R.id.a_rv);
        rv.setPadding(space, space, space, space);
        rv.setLayoutManager(new GridLayoutManager(context, columnCount));
        rv.setAdapter(new ActionSheetGridAdapter());
    }

    public ActionSheetChooseGridDialog(@NonNull Context context, String cancelText, @NonNull List<String> data) {
        this(context, true, cancelText, data);
    }

    public ActionSheetChooseGridDialog(@NonNull Context context, boolean isCancel, String cancelText, @NonNull List<String> data) {
        this(context, isCancel, cancelText, data, 4);
    }

    private void onCancelClicked(View v) {
        this.dismiss();
    }

    public void setOnClickItem(OnClickItem itemClickCallback) {
        clickItemListener = itemClickCallback;
    }

    public void setOnClickItemReselected(OnClickItemReselected itemClickCallback) {
        reselectedListener = itemClickCallback;
    }

    /**
     * Only records the index and does not notify the adapter, so it takes effect when cells are
     * next bound, for instance when the dialog is first shown.
     */
    public void setCheckedPosition(int i) {
        checkedPosition = i;
    }

    /**
     * Ids ≤ 0 are ignored. Colors are applied only in onCreateViewHolder, so set them before the
     * cells are created.
     */
    public void setColorStateList(@ColorRes int colorResId) {
        if (colorResId <= 0 || colorResId == -1) {
            return;
        }

        this.colorStateList = ContextCompat.getColorStateList(getContext(), colorResId);
    }

    @Override
    public void dismiss() {
        if (getContext() instanceof EbkIBaseDialogFragment) {
            ((EbkIBaseDialogFragment) getContext()).dismissCallback(callbackId);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if (getContext() instanceof EbkIBaseDialogFragment) {
            ((EbkIBaseDialogFragment) getContext()).showCallback(callbackId);
        }
        super.show();
    }

    /**
     * Holds a grid cell's text view, found by R.id.checkItem_tv.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView itemTextView;

        ViewHolder(View view) {
            super(view);
            itemTextView = view.findViewById(R.id.checkItem_tv);
        }
    }

    /**
     * itemCallbackPending ignores every tap during the 50 ms between choosing a new cell and its
     * callback.
     */
    class ActionSheetGridAdapter extends RecyclerView.Adapter<ViewHolder> {
        private boolean itemCallbackPending;
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            final ViewHolder vh = new ViewHolder(
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.action_sheet_choose_grid_item, viewGroup, false)
            );

            if (colorStateList != null && vh.itemTextView != null) {
                vh.itemTextView.setTextColor(colorStateList);
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            final String title = StringUtils.changeNullOrWhiteSpace(data.get(i));
            viewHolder.itemTextView.setText(title);
            // The checked cell is shown only through the text view's selected state; there is no
            // separate mark.
            viewHolder.itemTextView.setSelected(i == checkedPosition);

            // The listener is set on the text view, so only taps that land on the text view are
            // handled.
            viewHolder.itemTextView.setOnClickListener(v -> handleItemClick(i, title, viewHolder, v));
        }

        private void handleItemClick(final int index, final String cellTitle, final ViewHolder viewHolder, View v) {
            if (itemCallbackPending) {
                return;
            }
            // 再次選擇相同項目時，通知後關閉
            if (checkedPosition == index) {
                if (reselectedListener != null) {
                    reselectedListener.onClick(index, cellTitle);
                }
                dismiss();
                return;
            }

            // 記錄目前的選項
            checkedPosition = index;
            // Highlights the tapped cell now; the full rebind then clears the highlight from the
            // previous cell.
            viewHolder.itemTextView.setSelected(true);
            notifyDataSetChanged();
            itemCallbackPending = true;
            // Waiting 50 ms lets the highlight draw before the dialog closes. For example,
            // selecting index 5 after 2 shows cell 5 selected, then closes and reports (5, title).
            viewHolder.itemView.postDelayed(() -> invokeItemCallback(index, cellTitle), 50);
        }

        private void invokeItemCallback(final int index, final String cellTitle) {
            itemCallbackPending = false;
            // Dismisses before calling the listener, the reverse of the reselect path.
            dismiss();

            if (clickItemListener != null) {
                clickItemListener.onClick(index, cellTitle);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cells, and an empty list gives an empty grid.
            return data == null ? 0 : data.size();
        }
    }
}
