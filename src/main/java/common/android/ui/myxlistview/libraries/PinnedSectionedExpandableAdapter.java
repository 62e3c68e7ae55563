/*
 * Base for an expandable-list adapter whose groups can have their own header views and group
 * types. Subclasses supply the group counts, children and header views. The shared helpers map a
 * flat list position back to its group and count every row as if all groups were expanded.
 */
package common.android.ui.myxlistview.libraries;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

abstract public class PinnedSectionedExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter
{
	abstract public int getGroupType(int groupIndex);
	abstract public int getHeaderViewTypeCount();
	abstract public View getGroupHeaderView(int groupIndex, boolean isExpanded, View view, ViewGroup parent);
	@Override
	abstract public int getGroupCount();
	@Override
	abstract public Object getChild(int groupIndex, int childIndex);
	@Override
	abstract public Object getGroup(int groupIndex);
	@Override
	abstract public int getChildrenCount(int groupIndex);
	
	/**
	 * Asks the view to turn the flat row index into a packed position, then takes the group index
	 * from it. Returns -1 when no view is given.
	 */
	public int getGroupPositionForFlatPosition(ExpandableListView expandableListView, int flatPosition)
	{
		if(expandableListView == null) return -1;
		else return ExpandableListView.getPackedPositionGroup(expandableListView.getExpandableListPosition(flatPosition));
	}
	/**
	 * Counts one row per group plus every child, whether or not the group is expanded; for
	 * example, groups with 2 and 3 children give 2 + 3 + 2 = 7.
	 */
	public int getFlatCount()
	{
		int flatCount = 0;
		int groupCount = getGroupCount();
		if(groupCount == 0) return 0;
		for(int groupIndex = 0; groupIndex < groupCount; groupIndex++)
		{
			flatCount += getChildrenCount(groupIndex);
		}
		flatCount += groupCount;
		return flatCount;
	}
	@Override
	public void notifyDataSetInvalidated()
	{
		super.notifyDataSetInvalidated();
	}
	
}
