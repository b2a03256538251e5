/*
 * Shows money transaction rows with a title, a signed amount, a date and a description, and
 * colours the amount by its direction. The list starts empty. setData swaps in the caller's list,
 * and addData appends to whatever list is current. Each of them then refreshes the view. Both
 * colours are resolved once in the constructor, so binding a row needs no resource lookups.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.PropertyRecord;

import java.util.ArrayList;
import java.util.List;

public class PropertyRecordAdapter extends BaseAdapter {

    /**
     * After setData this is the caller's list, so addData grows that same list in place.
     */
    private List<PropertyRecord> mData;

    private LayoutInflater layoutInflater;

    /**
     * inColor comes from R.color.theme2 and outColor from R.color.theme. Each is read once as a
     * resolved colour int.
     */
    private int inColor;
    private int outColor;

    public PropertyRecordAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<PropertyRecord>();

        inColor = ContextCompat.getColor(context, R.color.theme2);
        outColor = ContextCompat.getColor(context, R.color.theme);
    }

    public void setData(List<PropertyRecord> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void addData(List<PropertyRecord> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_property_record, parent, false);
            holder = new ViewHolder();

            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.tv_money);
            holder.dateTv = (TextView) convertView.findViewById(R.id.tv_date);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PropertyRecord propertyRecord = mData.get(position);
        // Only type 2 counts as outgoing, and every other type is treated as incoming. The sign
        // and the colour both come from this one flag, so they always agree. For example, type 2
        // with 50 shows "-50" in outColor, and type 1 with 50 shows "+50" in inColor.
        boolean isOut = propertyRecord.getTransactionDetailType() == 2;
        String money = (isOut ? "-" : "+") + propertyRecord.getTransactionDetailMoney();
        holder.moneyTv.setText(money);
        holder.titleTv.setText(propertyRecord.getTransactionDetailName());
        holder.dateTv.setText(propertyRecord.getTransactionDetailDatetime());
        holder.contentTv.setText(propertyRecord.getTransactionDetailContent());

        // The colour is set on every bind because a recycled row still carries the previous row's
        // text colour.
        holder.moneyTv.setTextColor(isOut ? outColor : inColor);

        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        TextView moneyTv;
        TextView dateTv;
        TextView contentTv;
    }

}
