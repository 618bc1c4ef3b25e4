package com.brasanix.lowest.android.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections: each section is one header row followed by its item rows.
 * Subclasses answer by section and position; this class maps the list's flat positions onto them.
 */
public abstract class PullToRefreshHeaderBaseAdapter extends BaseAdapter {

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract int getItemViewType(int section, int position);

	public abstract int getItemViewTypeCount();

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// The + 1 is each section's header row. Sections of 2 and 0 items count 3 + 1 = 4
			// rows.
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	/** the section the flat position falls in, or -1 past the end */
	public int getSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// end is exclusive. With sections of 2 and 3 items, section 0 covers flat positions 0
			// to 2, and section 1 covers 3 to 6.
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) {
				return i;
			}
			start = end;
		}
		return -1;
	}

	/** the position inside its section, or -1 for a section's header row */
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) {
				// The - 1 steps over the header row. Position 4 in section 1, which starts at 3,
				// is item 0. A position past the end also gives -1, so isSectionHeader is true for
				// it.
				return position - start - 1;
			}
			start = end;
		}
		return -1;
	}

	public boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) == -1;
	}

	@Override
	public Object getItem(int position) {
		return isSectionHeader(position) ? null : getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public long getItemId(int position) {
		// Header rows have the id -1.
		return isSectionHeader(position) ? -1 : getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	/** the item types, then one more for the header rows */
	@Override
	public int getViewTypeCount() {
		return getItemViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (isSectionHeader(position)) {
			// The header type is the last index, so subclass item types must stay within 0 to
			// getItemViewTypeCount() - 1.
			return getItemViewTypeCount();
		}
		return getItemViewType(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public boolean isEnabled(int position) {
		return !isSectionHeader(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// This is false because header rows are disabled, which makes the list ask isEnabled row
		// by row.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		if (isSectionHeader(position)) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
	}
}
