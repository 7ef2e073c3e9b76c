/*
 * Adapts an insertion-ordered map of header strings to string arrays for an expandable list. Each
 * map entry becomes one group: its key is the header text and its array holds the child rows.
 * Every lookup converts the map's keys or values to an array and indexes it by position, so group
 * positions follow the map's insertion order. Header and child text are both shown lower-cased,
 * and a row layout is inflated only when the list passes in no view to reuse.
 */
package com.privavel.fitnesseyes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class ExpandableMapAdapter extends BaseExpandableListAdapter
{

    /**
     * Kept as the reference passed to the constructor; the adapter only reads it and never adds or
     * removes entries.
     */
    private LinkedHashMap<String, String[]> groups;
    private Context context;

    public ExpandableMapAdapter(Context context, LinkedHashMap<String, String[]> groups)
    {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Each call builds a fresh array of all values, so cost grows with the group count. For
        // example, groupPosition 1 and childPosition 0 give the first string of the second
        // inserted entry.
        return ((String[])groups.values().toArray()[groupPosition])[childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Every child reports id 0, and every group does too in getGroupId; hasStableIds returns
        // false, so the list does not use these ids to track rows.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent)
    {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout root's layout parameters are not resolved
            // against the list.
            v = inflater.inflate(R.layout.list_child, null);
        }
        TextView textChild = v.findViewById(R.id.textChild);
        textChild.setText(((String[])groups.values().toArray()[groupPosition])[childPosition]
                .toLowerCase());
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return ((String[])groups.values().toArray()[groupPosition]).length;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return groups.values().toArray()[groupPosition];
    }

    @Override
    public int getGroupCount()
    {
        return groups.values().toArray().length;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent)
    {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_group, null);
        }
        TextView textGroup = v.findViewById(R.id.textGroup);
        // Keys are cast to String before lowering, so the header is always the map key itself and
        // never the array.
        textGroup.setText(((String)groups.keySet().toArray()[groupPosition]).toLowerCase());
        return v;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
