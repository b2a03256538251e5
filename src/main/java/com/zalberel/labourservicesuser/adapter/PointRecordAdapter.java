/*
 * Shows point history rows, each with a title, a date and a signed point amount. The list starts
 * empty. setData replaces it with the caller's list, and addData appends another batch to the
 * current list. Both refresh the view afterwards.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.PointRecord;

import java.util.ArrayList;
import java.util.List;

public class PointRecordAdapter extends BaseAdapter {


    /**
     * After setData this is the caller's list, so addData grows that same list in place.
     */
    private List<PointRecord> mData;
    private LayoutInflater layoutInflater;

    public PointRecordAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<PointRecord>();
    }

    public void setData(List<PointRecord> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void addData(List<PointRecord> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_point_record, parent, false);
            holder = new ViewHolder();

            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.dateTv = (TextView) convertView.findViewById(R.id.tv_date);
            holder.pointsTv = (TextView) convertView.findViewById(R.id.tv_points);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PointRecord pointRecord = mData.get(position);
        holder.titleTv.setText(pointRecord.getIntergralLogContent());
        holder.dateTv.setText(pointRecord.getCreateDatetime());

        // Only log type 1 gets a plus sign, and every other type shows a minus. For example, type
        // 1 with value 20 gives "+20" and type 2 with value 5 gives "-5".
        String points = (pointRecord.getIntergralLogType() == 1 ? "+" : "-")
                + pointRecord.getIntergralLogValues();
        holder.pointsTv.setText(points);


        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        TextView dateTv;
        TextView pointsTv;
    }
}
