/*
 * Renders the user's orders as list rows showing the work period, a state image, the order name,
 * the employer, the address, the craft and the pay. Each row also offers a call icon that opens
 * the phone dialer for the employer. The list can be replaced with setData or extended with
 * addData, and each call triggers notifyDataSetChanged. getView then looks up or recycles a
 * ViewHolder and refills every field from the MyOrder at that position. Text for the state image,
 * craft and pay label comes from PublicMethods helpers.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.MyOrder;
import com.zalberel.labourservicesuser.util.PublicMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表数据适配器
 */
public class MyOrderAdapter extends BaseAdapter {
    /**
     * Kept so the call button's click handler can start the dialer activity.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    private List<MyOrder> mData;

    public MyOrderAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // An empty list lets getCount return 0 and lets addData append before setData is ever
        // called.
        this.mData = new ArrayList<>();
    }

    public void setData(List<MyOrder> data) {
        // Keeps the caller's list itself; a later addData mutates that object.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void addData(List<MyOrder> data) {
        this.mData.addAll(data);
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
            // The row is inflated against the parent without attaching, and the ViewHolder
            // collects every child once so recycled rows skip findViewById.
            convertView = layoutInflater.inflate(R.layout.item_my_order, parent, false);
            holder = new ViewHolder();
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
            holder.stateIv = (ImageView) convertView.findViewById(R.id.iv_state);
            holder.orderNameTv = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.employerTv = (TextView) convertView.findViewById(R.id.tv_employer);
            holder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            holder.craftTv = (TextView) convertView.findViewById(R.id.tv_craft);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.tv_money);
            holder.callIv = (ImageView) convertView.findViewById(R.id.iv_call);

            // The two layout containers are held as plain View because only their visibility-level
            // behaviour would need them, not a specific widget type.
            holder.bottomButtonLy = convertView.findViewById(R.id.ly_bottom_button);
            holder.endWorkIv = (ImageView) convertView.findViewById(R.id.iv_end_work);
            holder.recommendIv = (ImageView) convertView.findViewById(R.id.iv_recommend);

            holder.endWorkLy = convertView.findViewById(R.id.ly_end_state);
            holder.endWorkTitleTv = (TextView) convertView.findViewById(R.id.tv_end_title);
            holder.endWorkReasonTv = (TextView) convertView.findViewById(R.id.tv_end_reason);
            holder.agreeToEndIv = (ImageView) convertView.findViewById(R.id.iv_agree_to_end);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyOrder item = mData.get(position);
        // The period is shown as start and end joined by a tilde, exactly as the strings arrive
        // from the model.
        String text = item.getOrderStarttime()+"~"+item.getOrderEndtime();
        holder.timeTv.setText(text);

        // PublicMethods maps the order-user state code to a drawable resource id for the state
        // icon.
        holder.stateIv.setImageResource(PublicMethods.getOrderUserStateImageResId(item.getOrderUserState()));

        holder.orderNameTv.setText(item.getOrderName());

        text = "用工单位："+item.getCompanyName();
        holder.employerTv.setText(text);

        // Province, city and detailed address are joined with single spaces; a null part would
        // print as the text "null" through string concatenation.
        text = "用工地址："+item.getCompanyProvince()+" "+item.getCompanyCity()+" "+item.getCompanyAddress();
        holder.addressTv.setText(text);

        // The craft id is turned into a display name by PublicMethods rather than shown raw.
        text = "工种："+PublicMethods.getCraftName(item.getCraftId());
        holder.craftTv.setText(text);

        // The settlement label comes straight before the amount with no separator, so the label
        // text must carry its own punctuation.
        text = PublicMethods.getSettlementText(item.getSalaryType())+item.getSalaryMoney();
        holder.moneyTv.setText(text);

        // The listener is set again on every bind so a recycled row dials the phone of its current
        // item; item is final so the anonymous class can capture it.
        holder.callIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null phone becomes an empty string so the URI is "tel:" and not "tel:null".
                String number = item.getCompanyPhone() == null ? "" : item.getCompanyPhone();
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                context.startActivity(intent);
            }
        });

        holder.endWorkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.recommendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.agreeToEndIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    /**
     * Caches all the row's child views, including the two button and end-state groups, for reuse
     * on recycled rows.
     */
    class ViewHolder {
        TextView timeTv;
        ImageView stateIv;
        TextView orderNameTv;
        TextView employerTv;
        TextView addressTv;
        TextView craftTv;
        TextView moneyTv;
        ImageView callIv;

        View bottomButtonLy;
        ImageView endWorkIv;
        ImageView recommendIv;

        View endWorkLy;
        TextView endWorkTitleTv;
        TextView endWorkReasonTv;
        ImageView agreeToEndIv;
    }
}
