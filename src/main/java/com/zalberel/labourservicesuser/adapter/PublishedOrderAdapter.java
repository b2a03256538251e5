/*
 * Lists published job orders with the job name, a relative posting time, an underlined company
 * name, the pay, the head counts, the address and the company grade. setData replaces the backing
 * list and addData appends to it, and both notify the widget. getView binds each row and sets two
 * click targets: the company name opens the company page and the rest of the row opens the order
 * detail. getTimeDescribe turns the server timestamp into a short "days/minutes/hours ago" label
 * using the shared simpleDateFormat.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.activity.CompanyInfoActivity;
import com.zalberel.labourservicesuser.activity.PublishedOrderDetailActivity;
import com.zalberel.labourservicesuser.model.PublishedOrder;
import com.zalberel.labourservicesuser.util.PublicMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 已发布订单列表的数据适配器
 */
public class PublishedOrderAdapter extends BaseAdapter {
    /**
     * One formatter for the server timestamp layout, reused by every getTimeDescribe call instead
     * of being built per row.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private Context context;
    /**
     * Starts empty so getCount is 0 and addData can run before setData.
     */
    private List<PublishedOrder> mData = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public PublishedOrderAdapter(Context context) {
        this.context = context;
        // The stored context is used both to inflate rows and to start the two activities from
        // click handlers.
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    public void setData(List<PublishedOrder> data) {
        // Stores the caller's list directly; addData later appends to that same list.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void addData(List<PublishedOrder> data) {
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
            convertView = layoutInflater.inflate(R.layout.item_published_order, parent, false);
            holder = new ViewHolder();
            holder.jobTv = (TextView) convertView.findViewById(R.id.tv_job);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
            holder.companyTv = (TextView) convertView.findViewById(R.id.tv_company);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.tv_money);
            holder.totalNumberTv = (TextView) convertView.findViewById(R.id.tv_number_total);
            holder.leftNumberTv = (TextView) convertView.findViewById(R.id.tv_number_left);
            holder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            holder.gradeTv = (TextView) convertView.findViewById(R.id.tv_grade);

            // Done once at inflation, because a recycled row keeps its paint. setFlags replaces
            // every paint flag, so anti-aliasing has to be switched back on after it.
            holder.companyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.companyTv.getPaint().setAntiAlias(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PublishedOrder publishedOrder = mData.get(position);
        holder.jobTv.setText(publishedOrder.getOrderName());
        // The raw creation time is never shown; only the relative label from getTimeDescribe is.
        holder.timeTv.setText(getTimeDescribe(publishedOrder.getCreateDatetime()));
        holder.companyTv.setText(publishedOrder.getCompanyName());

        //结算方式+费用
        String text = PublicMethods.getSettlementText(publishedOrder.getSalaryType())+publishedOrder.getSalaryMoney();
        holder.moneyTv.setText(text);
        text = "招聘人数：" + publishedOrder.getChildOrderTotalNum();
        holder.totalNumberTv.setText(text);
        text = "剩余人数：" + publishedOrder.getChildOrderNum();
        holder.leftNumberTv.setText(text);
        text = publishedOrder.getCompanyProvince()+" "+publishedOrder.getCompanyCity()
                +" "+publishedOrder.getCompanyAddress();
        holder.addressTv.setText(text);
        // A null grade shows "暂无" after the label rather than the text "null".
        text = "综合评分" + (publishedOrder.getCompanyGrade() == null ? "暂无" : publishedOrder.getCompanyGrade());
        holder.gradeTv.setText(text);

        // Both listeners are reset on every bind so a recycled row opens the company and order of
        // its current item, passed as the "companyId" and "orderId" extras.
        holder.companyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyInfoActivity.class);
                intent.putExtra("companyId", publishedOrder.getCompanyId());
                context.startActivity(intent);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail_intent = new Intent(context, PublishedOrderDetailActivity.class);
                detail_intent.putExtra("orderId", publishedOrder.getOrderId());
                context.startActivity(detail_intent);
            }
        });

        return convertView;
    }

    //根据时间计算距离现在有多久
    private String getTimeDescribe(String time){
        String result = "";
        try {
            Date date = simpleDateFormat.parse(time.substring(0, time.length() - 2));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            Calendar nowC = Calendar.getInstance();

            // Calendar days are compared, counting each year difference as 365 days. Same year,
            // day-of-year 40 now and 38 then gives 2, so the label is "2天前". Day 3 of the next
            // year against day 360 gives 365 + 3 - 360 = 8. Any earlier calendar day counts as at
            // least 1 day, even if fewer than 24 hours have passed.
            int dayMargin = (nowC.get(Calendar.YEAR)-calendar.get(Calendar.YEAR))*365+
                    (nowC.get(Calendar.DAY_OF_YEAR)-calendar.get(Calendar.DAY_OF_YEAR));
            if(dayMargin > 0){
                result = dayMargin+"天前";
            }else {
                // On the same calendar day, elapsed whole minutes pick the label. Under 10 minutes
                // gives "刚刚", 25 gives "25分钟前", and 130 gives 130 / 60 = 2, so "2小时前". A creation
                // time later than now gives a negative count and so also falls into "刚刚".
                long minMargin = (nowC.getTimeInMillis()-calendar.getTimeInMillis())/60000;
                result = minMargin < 10 ? "刚刚":
                        (minMargin < 60 ? minMargin+"分钟前":(minMargin/60)+"小时前");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Row child views cached once per inflated row; companyTv also keeps its underline paint
     * across recycling.
     */
    class ViewHolder {
        TextView jobTv;
        TextView timeTv;
        TextView companyTv;
        TextView moneyTv;
        TextView totalNumberTv;
        TextView leftNumberTv;
        TextView addressTv;
        TextView gradeTv;
    }
}
