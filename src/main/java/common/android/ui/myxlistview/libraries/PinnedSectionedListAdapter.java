/*
 * Flattens sectioned data into one list for a BaseAdapter: each section contributes one header row
 * followed by its items. Every flat position is translated back to a section and an index within
 * that section before the call is handed to the section-aware methods. The total count and the
 * position translations are cached until notifyDataSetChanged or notifyDataSetInvalidated clears
 * them, so one of these must be called whenever the section data changes.
 */
package common.android.ui.myxlistview.libraries;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

@SuppressWarnings("rawtypes")
public abstract class PinnedSectionedListAdapter extends BaseAdapter implements IPinnedSectionedAdapter
{
	/**
	 * Cached total row count, where -1 means it has not been computed yet.
	 */
	private int mCount = -1;
	/**
	 * These two caches map a flat position to its section index and to its index within that
	 * section; the lookups below fill them lazily.
	 */
	private SparseArray<Integer> mSectionCache = new SparseArray<Integer>();
	private SparseArray<Integer> mSectionPositionCache = new SparseArray<Integer>();
	
	@Override
	public void notifyDataSetChanged()
	{
		// The caches are reset before notifying so that the list's next queries recompute
		// everything from the new data.
		mCount = -1;
		mSectionCache.clear();
		mSectionPositionCache.clear();
    	super.notifyDataSetChanged();
	}
	@Override
	public void notifyDataSetInvalidated()
	{
		mCount = -1;
		mSectionCache.clear();
		mSectionPositionCache.clear();
	    super.notifyDataSetInvalidated();
	}
	@Override
	public final int getCount()
	{
		// Each section adds its items plus one header row; for example, sections of 2 and 3 items
		// give 2 + 3 + 2 = 7. A result of zero is never cached, so empty data is checked again on
		// each call.
		if (mCount >= 0) return mCount;
		int sectionCount = getSectionCount();
		int totalCount = 0;
		if(sectionCount <= 0) return 0;
		else
		{
			for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++)
			{
				totalCount += getCountForSection(sectionIndex);
			}
			totalCount += sectionCount;
			mCount = totalCount;
			return totalCount;
		}
	}
	@Override
	public final int count()
	{
		return getCount();
	}
	@Override
	public final Object getItem(int position)
	{
		return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}
	@Override
	public final long getItemId(int position)
	{
		return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}
	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Headers are built by getSectionHeaderView and items by getItemView. getCurrView is then
		// called on the result, and for a header it gets the header flag and -1 as the in-section
		// index.
		if (isSectionHeader(position))
		{
			View headerView = getSectionHeaderView(getSectionForPosition(position), convertView, parent);
			getCurrView(getSectionForPosition(position), -1, position, headerView, true);
			return headerView;
		}
		else
		{
			View itemView = getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position), convertView, parent);
			getCurrView(getSectionForPosition(position), getPositionInSectionForPosition(position), position, itemView, false);
			return itemView;
		}
	}
	@Override
	public final int getItemViewType(int position)
	{
		if (isSectionHeader(position))
		{
			// Header view types are offset past all item view types so they sit after them; for
			// example, with 2 item types, header type 0 becomes view type 2.
			return getItemViewTypeCount() + getSectionHeaderViewType(getSectionForPosition(position));
		}
		else
		{
			return getItemViewType(getSectionForPosition(position), getPositionInSectionForPosition(position));
		}
	}
	@Override
	public final int getViewTypeCount()
	{
		return getItemViewTypeCount() + getSectionHeaderViewTypeCount();
	}
	@Override
	public final int getSectionForPosition(int position)
	{
		// Walks the sections, each spanning one header plus its items, until the position falls
		// inside a span. For example, with sections of 2 and 3 items, position 4 lies in the span
		// 3 to 6, so it belongs to section 1. A position past the last section falls through to 0
		// and is not cached.
		Integer section = mSectionCache.get(position);
		if (null != section) return section;
		int totalLength = 0;
		int sectionCount = getSectionCount();
		for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++)
		{
			int length = 1 + getCountForSection(sectionIndex);
			if (position >= totalLength && position < totalLength + length)
			{
				mSectionCache.put(position, sectionIndex);
				return sectionIndex;
			}
			totalLength += length;
		}
		return 0;
	}
	@Override
	public int getPositionInSectionForPosition(int position)
	{
		// Subtracts the span start and one more for the header. For example, with sections of 2
		// and 3 items, position 4 gives 4 - 3 - 1 = 0, and a header position such as 3 gives -1.
		Integer positionInSectionq = mSectionPositionCache.get(position);
		if (null != positionInSectionq) return positionInSectionq;
		int totalLength = 0;
		int sectionCount = getSectionCount();
		for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++)
		{
			int length = 1 + getCountForSection(sectionIndex);
			if (position >= totalLength && position < totalLength + length)
			{
				int positionInSection = position - totalLength - 1;
				mSectionPositionCache.put(position, positionInSection);
				return positionInSection;
			}
			totalLength += length;
		}
		return 0;
	}
	@Override
	public final boolean isSectionHeader(int position)
	{
		// This check is not cached: each call rescans the sections from the start. It returns true
		// when the position equals a span start, and false as soon as that start is passed or no
		// section remains.
		int totalLength = 0;
		int sectionCount = getSectionCount();
		for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++)
		{
			if (position == totalLength) return true;
			if (position < totalLength) return false;
			int length = 1 + getCountForSection(sectionIndex);
			totalLength += length;
		}
		return false;
	}
	/**
	 * getView calls this hook after every row view is built. It is empty here, so subclasses
	 * override it to inspect or adjust the view; area is true for headers.
	 */
	public void getCurrView(int section, int position, int absPosition, View convertView, boolean area) {}
}
