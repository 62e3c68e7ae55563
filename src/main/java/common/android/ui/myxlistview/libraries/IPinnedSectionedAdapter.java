/*
 * Contract for a sectioned list in which each section is one header row followed by its items, so
 * one flat position maps to a section and an in-section index. For example, with two sections of 2
 * and 3 items, count is 7, position 3 is the header of section 1 with in-section index -1, and
 * position 4 is item 0 of section 1. Implementations must keep count, the section counts and these
 * mappings consistent.
 */
package common.android.ui.myxlistview.libraries;

import android.view.View;
import android.view.ViewGroup;

/**
 * 分组列表的适配器：列表由若干分组组成，每组先是一行组头，后面是该组的各项。
 * position 为整个列表中的位置（含组头），section 为组下标，positionInSection 为组内下标。
 */
public interface IPinnedSectionedAdapter {

    /** 列表总行数（含组头） */
    int count();

    /**
     * Number of sections, not counting header rows.
     */
    int getSectionCount();

    /**
     * Items in the section, excluding its header row.
     */
    int getCountForSection(int section);

    /** position 所在的组 */
    int getSectionForPosition(int position);

    /** position 在其组内的下标，组头为 -1 */
    int getPositionInSectionForPosition(int position);

    /**
     * True exactly when getPositionInSectionForPosition returns -1 for this position.
     */
    boolean isSectionHeader(int position);

    Object getItem(int section, int positionInSection);

    long getItemId(int section, int positionInSection);

    View getItemView(int section, int positionInSection, View convertView, ViewGroup parent);

    int getItemViewType(int section, int positionInSection);

    /**
     * Item and header view-type counts together size the list's recycling pools, so every type
     * returned must be below its count.
     */
    int getItemViewTypeCount();

    View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    int getSectionHeaderViewType(int section);

    int getSectionHeaderViewTypeCount();
}
