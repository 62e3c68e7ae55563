/*
 * Shows a bottom-anchored, full-width dialog that lists strings in a vertical RecyclerView;
 * tapping a row marks it checked and reports it. The dialog owns the list, the checked index and
 * both listeners, and its inner adapter reads them on every bind and writes checkedPosition on a
 * tap. Tapping a new row redraws the marks, waits 50 ms, dismisses, then calls OnClickItem.
 * Tapping the row that is already checked calls OnClickItemReselected, then dismisses. show and
 * dismiss also report callbackId to the context when that context is an EbkIBaseDialogFragment.
 */
package com.android.common.dialog.ActionSheet;

import android.annotation.SuppressLint;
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
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common.R;
import com.android.common.dialog.app.EbkIBaseDialogFragment;
import com.android.common.utils.GUIDUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.UnitConverterUtils;

import java.util.List;

public class ActionSheetChooseDialog extends Dialog {
    private ColorStateList colorStateList;
    /**
     * -1 means no row is checked; any value outside the list's index range also marks nothing,
     * since onBindViewHolder compares it with each position.
     */
    private int checkedPosition = -1;
    /**
     * Holds the caller's own list object: setData clears and refills it in place rather than
     * swapping the reference.
     */
    private final List<String> data;
    private final ActionSheetAdapter adapter;
    /**
     * Generated once per dialog, so the showCallback and dismissCallback calls for one dialog
     * carry the same id.
     */
    private final String callbackId = GUIDUtils.guid();
    private OnClickItem clickItemListener;
    private OnClickItemReselected reselectedListener;

    public interface OnClickItem {
        void onClick(int i, String title);
    }

    public interface OnClickItemReselected {
        void onClick(int i, String title);
    }

    /**
     * A lineDrawableResourceId of -1 or any value ≤ 0 makes ActionSheetDecoration use its default
     * divider; the shorter constructors pass -1.
     */
    @SuppressLint("InflateParams")
    public ActionSheetChooseDialog(@NonNull Context context, boolean isCancel, String cancelText, @NonNull List<String> data, @DrawableRes int lineDrawableResourceId) {
        super(context, R.style.DialogTheme_Full);
        this.data = data;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.action_sheet_layout, null);
        setContentView(view);

        final RecyclerView rv = view.findViewById(R.id.a_rv);
        // With more than six items the list height is fixed at six 42 dp rows plus 5 px, and the
        // rest scroll; if 42 dp converts to 84 px, the height is 84 * 6 + 5 = 509 px. Six or fewer
        // items keep the layout's own height.
        if (this.data.size() > 6) {
            final ViewGroup.LayoutParams lp = rv.getLayoutParams();
            lp.height = UnitConverterUtils.dip2px(context, 42.0f) * 6 + 5;
        }

        final Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(R.style.Animation_SlideFromBottom);

        final WindowManager.LayoutParams windowAttr = window.getAttributes();
        windowAttr.alpha = 0.9876f;
        windowAttr.dimAmount = 0.6789f;
        windowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;

        TextView titleTV = view.findViewById(R.id.title_action);
        // cancelText fills the title view, which is hidden when the text is null or blank; the
        // cancel button's visibility depends only on isCancel.
        titleTV.setText(StringUtils.changeNullOrWhiteSpace(cancelText));
        titleTV.setVisibility(StringUtils.isNullOrWhiteSpace(cancelText) ? View.GONE : View.VISIBLE);

        view.findViewById(R.id.cancel_action).setOnClickListener(this::onCancelClicked);
        view.findViewById(R.id.cancel_action).setVisibility(isCancel ? View.VISIBLE : View.GONE);

        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addItemDecoration(new ActionSheetDecoration(context, lineDrawableResourceId));
        this.adapter = new ActionSheetAdapter();
        rv.setAdapter(this.adapter);
    }

    public ActionSheetChooseDialog(@NonNull Context context, String cancelText, @NonNull List<String> data) {
        this(context, true, cancelText, data);
    }

    public ActionSheetChooseDialog(@NonNull Context context, boolean isCancel, String cancelText, @NonNull List<String> data) {
        this(context, isCancel, cancelText, data, -1);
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
     * The full rebind moves the check mark and the selected text state to the new index.
     */
    public void setCheckedPosition(int i) {
        checkedPosition = i;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ids ≤ 0 are ignored. Colors are applied only in onCreateViewHolder, so rows already built
     * keep their old colors; call this before the rows are created.
     */
    public void setColorStateList(@ColorRes int colorResId) {
        if (colorResId <= 0 || colorResId == -1) {
            return;
        }

        this.colorStateList = ContextCompat.getColorStateList(getContext(), colorResId);
    }

    /**
     * A null list is ignored, and checkedPosition is kept, so after the swap it may point at a
     * different title. Because data is the constructor's list, clear() throws for fixed-size lists
     * such as one from Arrays.asList.
     */
    public void setData(List<String> newData) {
        if (this.data == null || newData == null || this.adapter == null) {
            return;
        }

        this.data.clear();
        this.data.addAll(newData);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // Reports the close before the window goes away, using the same id that show sent.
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
     * Binds data to ActionSheetChooseViewHolder rows and turns taps into the two callbacks.
     * itemCallbackPending blocks every tap during the 50 ms between a new selection and its
     * callback.
     */
    class ActionSheetAdapter extends RecyclerView.Adapter<ActionSheetChooseViewHolder> {
        private boolean itemCallbackPending;
        @Override
        public ActionSheetChooseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            final ActionSheetChooseViewHolder vh = new ActionSheetChooseViewHolder(
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.action_sheet_choose_item, viewGroup, false)
            );

            if (colorStateList != null && vh.itemTextView != null) {
                vh.itemTextView.setTextColor(colorStateList);
            }

            // New holders start without the mark; onBindViewHolder sets it for each position.
            vh.itemCheckedImg.setVisibility(View.INVISIBLE);

            return vh;
        }

        @Override
        public void onBindViewHolder(ActionSheetChooseViewHolder viewHolder, final int i) {
            // Null or blank entries are normalised here, and this normalised text is what the
            // listeners receive.
            final String title = StringUtils.changeNullOrWhiteSpace(data.get(i));
            viewHolder.itemTextView.setText(title);
            viewHolder.itemTextView.setSelected(i == checkedPosition);
            viewHolder.itemCheckedImg.setVisibility((i != checkedPosition) ? View.INVISIBLE : View.VISIBLE);

            viewHolder.itemView.setOnClickListener(v -> handleItemClick(i, title, viewHolder, v));
        }

        private void handleItemClick(final int index, final String cellTitle, final ActionSheetChooseViewHolder viewHolder, View v) {
            // A second tap during the 50 ms delay is dropped, so only one selection callback
            // fires.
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
            // Marks the tapped row at once; notifyDataSetChanged then rebinds every row so the
            // previous row loses its mark.
            viewHolder.itemTextView.setSelected(true);
            notifyDataSetChanged();
            itemCallbackPending = true;
            // The delay lets the new mark draw before the dialog closes. For example, moving from
            // index 1 to 3 shows row 3 checked, then after 50 ms dismisses and reports (3, title).
            viewHolder.itemView.postDelayed(() -> invokeItemCallback(index, cellTitle), 50);
        }

        private void invokeItemCallback(final int index, final String cellTitle) {
            itemCallbackPending = false;
            // Unlike the reselect path, this path dismisses first and then notifies the listener.
            dismiss();

            if (clickItemListener != null) {
                clickItemListener.onClick(index, cellTitle);
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }
}
