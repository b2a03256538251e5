/*
 * Shows the user's own comments on companies as list rows: company portrait, company name, comment
 * time, text and the grade the user gave. Data arrives through setData, which replaces the list,
 * or addData, which appends to it. Both trigger notifyDataSetChanged, after which getView binds
 * each visible position. Rows are recycled through a ViewHolder stored in the view tag.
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
import com.zalberel.labourservicesuser.model.CommentaryOfMine;
import com.zalberel.labourservicesuser.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户对企业的评论
 */
public class CommentaryOfMineAdapter extends BaseAdapter {
    /**
     * Empty initial list keeps getCount at 0 and lets addData work before setData.
     */
    private List<CommentaryOfMine> mData = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private int portraitW;

    /**
     * Reads the 48dp portrait size once; every bind reuses the pixel value.
     */
    public CommentaryOfMineAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        portraitW = (int) context.getResources().getDimension(R.dimen.dimen48dp);
    }

    public void setData(List<CommentaryOfMine> list) {
        // Stores the given list by reference; addData later grows that same object.
        this.mData = list;
        notifyDataSetChanged();
    }

    public void addData(List<CommentaryOfMine> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The child lookups rely on the generic findViewById return type, so no casts are
            // needed.
            convertView = layoutInflater.inflate(R.layout.item_commentary_of_mine, parent, false);
            holder = new ViewHolder();
            holder.portraitIv = convertView.findViewById(R.id.iv_portrait);
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            holder.timeTv = convertView.findViewById(R.id.tv_time);
            holder.contentTv = convertView.findViewById(R.id.tv_content);
            holder.scoreRb = convertView.findViewById(R.id.rb_stars);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentaryOfMine item = mData.get(position);
        // The portrait URL is the server base plus the item's relative path; the pic_head drawable
        // covers both loading and failure.
        Communicate.loadImage(holder.portraitIv, Constants.SERVER_URL + item.getPortratiUrl(),
                R.mipmap.pic_head, R.mipmap.pic_head, portraitW, portraitW);
        holder.nameTv.setText(item.getCompanyName());
        holder.timeTv.setText(item.getUserCommentDatetime());
        holder.contentTv.setText(item.getUserCommentContent());
        // The star bar shows the grade the user gave, while the name field shows the company the
        // comment is about.
        holder.scoreRb.setRating(item.getOrderUserGrade());
        return convertView;
    }

    class ViewHolder {
        ImageView portraitIv;
        TextView nameTv;
        TextView timeTv;
        TextView contentTv;
        RatingBar scoreRb;
    }
}
