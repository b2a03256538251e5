/*
 * Lists trainings open for enrolment, one row each with a start date, a name, a type, a period and
 * the remaining places. The list starts empty. setData replaces it with the caller's list, and
 * addData appends another batch to the current list, each followed by a refresh.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.TrainingEnroll;

import java.util.ArrayList;
import java.util.List;

public class TrainingEnrollAdapter extends BaseAdapter {

    /**
     * After setData this is the caller's list, so addData grows that same list in place.
     */
    private List<TrainingEnroll> mData;

    private LayoutInflater layoutInflater;

    public TrainingEnrollAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<TrainingEnroll>();
    }

    public void setData(List<TrainingEnroll> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void addData(List<TrainingEnroll> data) {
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

            convertView = layoutInflater.inflate(R.layout.item_training_enroll, parent, false);
            holder = new ViewHolder();

            holder.dateTv = (TextView) convertView.findViewById(R.id.tv_date);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.typeTv = (TextView) convertView.findViewById(R.id.tv_type);
            holder.periodTv = (TextView) convertView.findViewById(R.id.tv_period);
            holder.quotaTv = (TextView) convertView.findViewById(R.id.tv_quota);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TrainingEnroll trainingEnroll = mData.get(position);

        // The start date, type and remaining places each get a fixed label prefix through string
        // concatenation. Because of that concatenation, a null value appears as the text "null".
        String content = "开课日期：" + trainingEnroll.getTrainStartTime();
        holder.dateTv.setText(content);
        holder.titleTv.setText(trainingEnroll.getTrainName());
        content = "培训类型：" + trainingEnroll.getTrainType();
        holder.typeTv.setText(content);
        // The period is shown without a label, exactly as the record holds it.
        holder.periodTv.setText(trainingEnroll.getTrainTimes());
        content = "剩余名额：" + trainingEnroll.getTrainQuotas();
        holder.quotaTv.setText(content);

        return convertView;
    }

    class ViewHolder {
        TextView dateTv;
        TextView titleTv;
        TextView typeTv;
        TextView periodTv;
        TextView quotaTv;
    }
}
