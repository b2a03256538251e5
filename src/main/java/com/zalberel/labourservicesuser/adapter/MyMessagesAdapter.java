/*
 * Binds MyMessage entries to rows with a title, date and content line. Rows for one message state
 * are drawn black and rows for any other state are drawn light grey. The list is given at
 * construction and swapped wholesale by updateData, which has no append path. Recycled rows keep
 * their child views in a ViewHolder stored in the row tag.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.MyMessage;

import java.util.List;

public class MyMessagesAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<MyMessage> mData;

    /**
     * data must be non-null, because getCount calls size on it directly.
     */
    public MyMessagesAdapter(Context context, List<MyMessage> data) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    public void updateData(List<MyMessage> data) {
        // Replaces the list reference, then asks the widget to rebind every visible row.
        this.mData = data;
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
            convertView = layoutInflater.inflate(R.layout.item_my_messages, parent, false);
            holder = new ViewHolder();
            holder.titleTv = convertView.findViewById(R.id.tv_title);
            holder.dateTv = convertView.findViewById(R.id.tv_date);
            holder.contentTv = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyMessage message = mData.get(position);
        holder.titleTv.setText(message.getMsgTitle());
        holder.dateTv.setText(message.getMsgDate());
        // Type "3" messages show msgValue in place of msgContent; msgType must be non-null, since
        // equals is called on it.
        String content = message.getMsgType().equals("3") ? message.getMsgValue() : message.getMsgContent();
        holder.contentTv.setText(content);

        // State "0" gives black text and every other state gives light grey. All three colours are
        // set on each bind, because a recycled row would otherwise keep the previous message's
        // colour.
        int color = message.getMsgState().equals("0") ? Color.BLACK : Color.LTGRAY;
        holder.titleTv.setTextColor(color);
        holder.dateTv.setTextColor(color);
        holder.contentTv.setTextColor(color);

        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        TextView dateTv;
        TextView contentTv;
    }
}
