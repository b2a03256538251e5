/*
 * Feeds a list widget with one row per CommentaryOfCompany, showing the commenter's portrait,
 * phone, comment time, text and star grade. Callers replace the whole list with setData or append
 * a page with addData. Both then call notifyDataSetChanged so the widget asks getView to rebind
 * visible rows. getView reuses recycled rows through a ViewHolder kept in each row's tag, so the
 * costly lookups run once per inflated row.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.util.Constants;
import com.zalberel.labourservicesuser.model.CommentaryOfCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业对用户的评论
 */
public class CommentaryOfCompanyAdapter extends BaseAdapter {
    /**
     * Starts empty rather than null, so getCount returns 0 and addData can append before any
     * setData call.
     */
    private List<CommentaryOfCompany> mData = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private int portraitW;

    public CommentaryOfCompanyAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        // Portrait size in pixels, read once from the 48dp dimension so every row requests the
        // image at the same square size.
        portraitW = (int) context.getResources().getDimension(R.dimen.dimen48dp);
    }

    public void setData(List<CommentaryOfCompany> list) {
        // Keeps the caller's list object itself, so a later addData appends into that same list.
        this.mData = list;
        notifyDataSetChanged();
    }

    public void addData(List<CommentaryOfCompany> list) {
        this.mData.addAll(list);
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
        // The id is just the position, so ids are not stable if items are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row pays for findViewById; recycled rows get the same references
        // back from the tag set below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_commentary_of_company, parent, false);
            holder = new ViewHolder();
            holder.portraitIv = (ImageView) convertView.findViewById(R.id.iv_portrait);
            holder.phoneTv = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
            holder.scoreRb = (RatingBar) convertView.findViewById(R.id.rb_stars);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentaryOfCompany item = mData.get(position);
        // The item's image path is appended to the server base URL; pic_head is both the loading
        // and the error image, and the image is requested at portraitW by portraitW.
        Communicate.loadImage(holder.portraitIv, Constants.SERVER_URL + item.getUserImagePath(),
                R.mipmap.pic_head, R.mipmap.pic_head, portraitW, portraitW);
        holder.phoneTv.setText(item.getPhone());
        holder.timeTv.setText(item.getCompanyCommentDatetime());
        holder.contentTv.setText(item.getCompanyCommentContent());
        holder.scoreRb.setRating(item.getOrderCompanyGrade());
        return convertView;
    }

    /**
     * Holds one row's child views so rebinding a recycled row needs no lookups.
     */
    class ViewHolder {
        ImageView portraitIv;
        TextView phoneTv;
        TextView timeTv;
        TextView contentTv;
        RatingBar scoreRb;
    }
}
