/*
 * Two-column filter sheet: the left list shows first-level filter entities, and the right list
 * shows the choice entities of the selected left entry, taken from the parallel secondActions list
 * at the same index. Callers load data through setFirstActions and setSecondActions. Selection
 * state lives in firstSelectedPosition and in each choice entity's isSelected flag, which this
 * view changes in place on the caller's objects. Submit gathers one selected entity per group and
 * passes them, with the chosen left entity, to the submit listener. Clear resets every flag and
 * then notifies the clear listener.
 */
package com.ctrip.minotro.aphone.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Hotel.MinoTro.sender.model.entity.order.EbkOrderListFilterEntity;
import com.android.common.dialog.ActionSheet.ActionSheetChooseViewHolder;
import com.android.common.dialog.ActionSheet.ActionSheetDecoration;
import com.android.common.dialog.ActionSheet.MultiFirstActionSheetChooseViewHolder;
import com.android.common.model.ActionSheetChooseEntity;
import com.android.common.utils.StringUtils;
import com.android.common.utils.view.ViewUtils;
import com.ebkMSK.app.R;

import ebk.wireless.android.ui.tag.EBKButton;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EbkMultiActionSheetChooseView extends FrameLayout {
    private final RecyclerView firstRecyclerView;
    private List<EbkOrderListFilterEntity> firstActions;
    private final FirstActionSheetChooseAdapter firstAdapter;
    private final RecyclerView secondRecyclerView;
    private final SecondActionSheetChooseAdapter secondAdapter;
    private List<List<ActionSheetChooseEntity>> secondActions;
    /**
     * Shared index into firstActions and secondActions, and -1 until a setter supplies a position.
     * The right adapter indexes secondActions with it directly, so it must be a valid index before
     * the right list lays out.
     */
    private int firstSelectedPosition = -1;
    private int secondSelectedPosition = -1;
    private OnClickSubmit submitListener;
    private OnClickClear clearListener;
    private LinearLayout operateLayout;
    private EBKButton clearButton;
    private EBKButton submitButton;
    /**
     * Left entity handed to the submit listener; it is written on a left-row click and again
     * whenever the selected row is bound.
     */
    private EbkOrderListFilterEntity selectedFirstAction;
    /**
     * One set is reused for every submit, and the same instance goes to the listener, so its
     * contents are replaced on the next submit; LinkedHashSet keeps the groups' order.
     */
    private Set<ActionSheetChooseEntity> selectedEntities;

    public EbkMultiActionSheetChooseView(@NonNull Context context) {
        this(context, null);
    }

    public EbkMultiActionSheetChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EbkMultiActionSheetChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.multi_action_sheet_layout, this);
        firstRecyclerView = findViewById(R.id.first_rv);
        firstRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        firstAdapter = new FirstActionSheetChooseAdapter();
        firstRecyclerView.setAdapter(firstAdapter);

        secondRecyclerView = findViewById(R.id.second_rv);
        secondRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        secondRecyclerView.addItemDecoration(new ActionSheetDecoration(context, Color.WHITE));
        secondAdapter = new SecondActionSheetChooseAdapter();
        secondRecyclerView.setAdapter(secondAdapter);

        selectedEntities = new LinkedHashSet<>();

        operateLayout = findViewById(R.id.operate_ll);
        clearButton = findViewById(R.id.clear_bt);
        submitButton = findViewById(R.id.submit_bt);

        // An empty click listener makes the button bar clickable, so touches on its empty area are
        // consumed there instead of being passed to the parent.
        operateLayout.setOnClickListener(EbkMultiActionSheetChooseView::onOperateClick);
        submitButton.setOnClickListener(this::onSubmitClick);
        clearButton.setOnClickListener(this::onClearClick);
    }

    /**
     * Needs secondActions and submitListener set. It scans every group, not just the visible one,
     * and the break keeps only the first selected entry per group; a group with nothing selected
     * adds nothing. Example: groups [[a, b*], [c]] submit {b}.
     */
    private void onSubmitClick(View view) {
        selectedEntities.clear();
        for (List<ActionSheetChooseEntity> actionSheetChooseEntities : secondActions) {
            for (ActionSheetChooseEntity actionSheetChooseEntity : actionSheetChooseEntities) {
                if (actionSheetChooseEntity.isSelected) {
                    selectedEntities.add(actionSheetChooseEntity);
                    break;
                }
            }
        }
        submitListener.onClick(selectedFirstAction, selectedEntities);
    }

    /**
     * Deselects entries in all groups, not only the group shown, then redraws the right list;
     * clearListener must be set before this runs.
     */
    private void onClearClick(View view) {
        for (List<ActionSheetChooseEntity> secondAction : secondActions) {
            for (ActionSheetChooseEntity secondActionEntity : secondAction) {
                secondActionEntity.isSelected = false;
            }
        }
        secondAdapter.notifyDataSetChanged();
        clearListener.onClick();
    }

    /**
     * 一级菜单适配器
     */
    class FirstActionSheetChooseAdapter extends RecyclerView.Adapter<MultiFirstActionSheetChooseViewHolder> {

        @NonNull
        @Override
        public MultiFirstActionSheetChooseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MultiFirstActionSheetChooseViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.multi_action_sheet_choose_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MultiFirstActionSheetChooseViewHolder viewHolder, int i) {
            EbkOrderListFilterEntity entity = firstActions.get(i);
            String text = StringUtils.changeNullOrWhiteSpace(entity == null ? null : entity.text);
            ViewUtils.setText(viewHolder.itemTextView, text);
            viewHolder.itemTextView.setMaxLines(1);
            // Highlight is decided only by comparing indices, so a full rebind after a position
            // change moves the white background to the new row and paints the others light grey.
            ViewUtils.setSelected(viewHolder.itemView, i == firstSelectedPosition);
            ViewUtils.setSelected(viewHolder.itemTextView, i == firstSelectedPosition);
            if (viewHolder.itemView.isSelected()) {
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                viewHolder.itemView.setBackgroundColor(0xFFF4F4F4);
            }
            // Because binding records the entity, a position given through
            // setFirstSelectedPosition becomes selectedFirstAction as soon as that row is shown,
            // without any click.
            if (i == firstSelectedPosition) {
                selectedFirstAction = entity;
            }
            // The listener keeps the index from this bind; every selection change triggers
            // notifyDataSetChanged, which rebinds all rows with current indices.
            viewHolder.itemView.setOnClickListener((view) -> {
                onItemClick(i, viewHolder, view);
            });
        }

        private void onItemClick(int i, MultiFirstActionSheetChooseViewHolder viewHolder, View view) {
            firstSelectedPosition = i;
            viewHolder.itemTextView.setSelected(true);
            selectedFirstAction = firstActions.get(i);
            // Refreshing the right adapter makes it re-read getItemCount and its rows from the
            // group at the new left index.
            notifyDataSetChanged();
            secondAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return firstActions == null ? 0 : firstActions.size();
        }
    }

    /**
     * 二级菜单适配器
     */
    class SecondActionSheetChooseAdapter extends RecyclerView.Adapter<ActionSheetChooseViewHolder> {

        @NonNull
        @Override
        public ActionSheetChooseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            ActionSheetChooseViewHolder viewHolder = new ActionSheetChooseViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.action_sheet_choose_item, viewGroup, false));
            // New rows start unchecked, with the check image INVISIBLE so it still reserves its
            // space in the row.
            ViewUtils.setSelected(viewHolder.itemTextView, false);
            ViewUtils.setVisibility(viewHolder.itemCheckedImg, View.INVISIBLE);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ActionSheetChooseViewHolder viewHolder, int i) {
            // getItemCount returns 0 for a null group, so bind is only reached when the group
            // exists.
            List<ActionSheetChooseEntity> secondItems = secondActions.get(firstSelectedPosition);
            if (secondItems != null) {
                ActionSheetChooseEntity entity = secondItems.get(i);
                String text = entity == null ? null : entity.text;
                text = StringUtils.changeNullOrWhiteSpace(text);
                ViewUtils.setText(viewHolder.itemTextView, text);
                if (entity.isSelected) {
                    ViewUtils.setSelected(viewHolder.itemTextView, true);
                    ViewUtils.setVisibility(viewHolder.itemCheckedImg, View.VISIBLE);
                } else {
                    ViewUtils.setSelected(viewHolder.itemTextView, false);
                    ViewUtils.setVisibility(viewHolder.itemCheckedImg, View.INVISIBLE);
                }
            }
            viewHolder.itemView.setOnClickListener((view) -> {
                onItemClick(i, secondItems, view);
            });
        }

        private void onItemClick(int i, List<ActionSheetChooseEntity> secondItems, View view) {
            secondSelectedPosition = i;
            for (ActionSheetChooseEntity secondItem : secondItems) {
                // Single-choice toggle inside one group: every other entry is cleared, and the
                // tapped one flips. Example: [a*, b], tap b gives [a, b*], and tapping b again
                // gives [a, b]. Entries equal to the tapped one under equals() are treated the
                // same way.
                if (!(secondItem.equals(secondItems.get(i))) || (secondItem.isSelected)) {
                    secondItem.isSelected = false;
                } else {
                    secondItem.isSelected = true;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The right list's length follows the selected left entry, so firstSelectedPosition
            // must index secondActions here as well.
            return secondActions.get(firstSelectedPosition) == null ? 0 : secondActions.get(firstSelectedPosition).size();
        }
    }

    public List<EbkOrderListFilterEntity> getFirstActions() {
        return firstActions;
    }

    /**
     * Keeps the caller's list by reference and refreshes only the left column; the position is not
     * range-checked.
     */
    public void setFirstActions(List<EbkOrderListFilterEntity> firstActions, int firstSelectedPosition) {
        this.firstActions = firstActions;
        setFirstSelectedPosition(firstSelectedPosition);
    }

    /**
     * selectedFirstAction is not set here; it is picked up when the row at the new position binds.
     */
    public void setFirstSelectedPosition(int position) {
        this.firstSelectedPosition = position;
        firstAdapter.notifyDataSetChanged();
    }

    public List<List<ActionSheetChooseEntity>> getSecondActions() {
        return secondActions;
    }

    /**
     * Groups are looked up by the left index, so this list needs one group per left entry, in the
     * same order. Only the right column is refreshed.
     */
    public void setSecondActions(List<List<ActionSheetChooseEntity>> secondActions, int secondSelectedPosition) {
        this.secondActions = secondActions;
        setSecondSelectedPosition(secondSelectedPosition);
    }

    public void setSecondSelectedPosition(int position) {
        this.secondSelectedPosition = position;
        secondAdapter.notifyDataSetChanged();
    }

    public void setOnClickSubmit(OnClickSubmit listener) {
        submitListener = listener;
    }

    public void setOnClickClear(OnClickClear listener) {
        clearListener = listener;
    }

    private static void onOperateClick(View view) {
    }

    public interface OnClickSubmit {
        void onClick(EbkOrderListFilterEntity entity, Set<ActionSheetChooseEntity> actionSheetChooseEntities);
    }

    public interface OnClickClear {
        void onClick();
    }
}
