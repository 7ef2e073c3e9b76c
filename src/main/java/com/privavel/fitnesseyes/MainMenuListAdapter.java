/*
 * Feeds an expandable menu list from an ordered map: each key is a group title and its value is
 * the array of child labels for that group. A group position is an index into the map's iteration
 * order, so a group's title (from the keys) and its children (from the values) line up only
 * because both come from the same LinkedHashMap order. Row views are inflated only when no
 * recycled view is passed in, and every title and label is shown in lower case.
 */
package com.privavel.fitnesseyes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class MainMenuListAdapter extends BaseExpandableListAdapter {
	/**
	 * The insertion order of this map fixes the group positions; each key is a group title and
	 * each value holds that group's child labels.
	 */
	private LinkedHashMap<String, String[]> mMenu;
	private Context mContext;

	public MainMenuListAdapter(Context ctx,
			LinkedHashMap<String, String[]> menu) {
		this.mMenu = menu;
		this.mContext = ctx;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A group position indexes the map's values in iteration order; a position outside
		// 0..getGroupCount()-1 throws ArrayIndexOutOfBoundsException.
		String[] group = mMenu.values().toArray(
				new String[mMenu.values().toArray().length][]
				)[groupPosition];
		return group[childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child and group id is 0, and hasStableIds() reports false, so the list cannot rely
		// on these ids.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; a new one is inflated only when none is passed in.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_child, null);
		}
		TextView textChild = convertView.findViewById(R.id.textChild);
		String[] group = mMenu.values().toArray(
				new String[mMenu.values().toArray().length][]
				)[groupPosition];
		// The label is shown in lower case, while getChild returns it in its original case.
		textChild.setText(group[childPosition].toLowerCase());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String[] group = mMenu.values().toArray(
				new String[mMenu.values().toArray().length][]
				)[groupPosition];
		return group.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		String[] group = mMenu.values().toArray(
				new String[mMenu.values().toArray().length][]
				)[groupPosition];
		// Returns the group's child array, not its title; the title is read from the map keys in
		// getGroupView.
		return group;
	}

	@Override
	public int getGroupCount() {
		return mMenu.values().toArray().length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}
		TextView textGroup = (TextView) convertView
				.findViewById(R.id.textGroup);
		// In a LinkedHashMap the keys and the values iterate in the same order, so this title
		// belongs to the group whose children getChildView shows at the same position.
		String text = mMenu.keySet().toArray(new String[mMenu.keySet().size()])[groupPosition];
		textGroup.setText(text.toLowerCase());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row accepts clicks.
		return true;
	}

}
