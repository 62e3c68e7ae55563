/*
 * A group in an expandable list that supplies its child items.
 */
package com.android.common.app;

import java.util.List;

/**
 * ExpandableListView group
 */
public interface ExGroup<Child> {
    public List<Child> getChildren();

}
