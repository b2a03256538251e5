/*
 * Feeds an ExpandableListView with exactly one group, titled by the allcity string resource, and
 * one child row per city name passed to setData. The group count is fixed at 1 and the list starts
 * empty, so the group can be shown and expanded before any data arrives. setData then swaps in the
 * new list and calls notifyDataSetChanged so the children appear. Both group and child views reuse
 * convertView when the list supplies one.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表的数据适配器：一个固定的分组“全部城市”，其下是服务端开通的城市
 * （分组从构造起就存在，界面在数据到达前展开它）
 */
public class CityListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> cities = new ArrayList<>();

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> cities) {
        // The given list is kept by reference, not copied, so later changes the caller makes to it
        // show up at the next refresh.
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cities.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // groupPosition is ignored, and every position gives the same title, since only position 0
        // exists.
        return context.getString(R.string.allcity);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only childPosition is used, because every child belongs to the single group.
        return cities.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the list changes, so the list is told not to
        // treat them as stable across updates.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
