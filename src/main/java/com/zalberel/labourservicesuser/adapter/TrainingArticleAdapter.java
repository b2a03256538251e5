/*
 * List adapter for TrainingArticle items, with each row showing the article's title and date.
 * setData replaces the whole list, while addData appends to the current one; both refresh the
 * view. getView inflates item_training_article only when there is no row to recycle and keeps its
 * two TextViews in a ViewHolder stored as the view's tag.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.TrainingArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训文章列表
 */
public class TrainingArticleAdapter extends BaseAdapter {

    private List<TrainingArticle> mData;

    private LayoutInflater layoutInflater;

    public TrainingArticleAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<TrainingArticle>();
    }

    public void setData(List<TrainingArticle> data) {
        // The list is kept by reference, so a later addData appends into the caller's list object
        // as well.
        mData = data;
        notifyDataSetChanged();
    }

    public void addData(List<TrainingArticle> data) {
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
        // The row id is simply the row's position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views looked up once. Recycled rows reuse the holder stored in their tag instead of
        // calling findViewById again.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_training_article, parent, false);
            holder = new ViewHolder();

            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            holder.dateTv = (TextView) convertView.findViewById(R.id.tv_date);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TrainingArticle trainingArticle = mData.get(position);

        holder.titleTv.setText(trainingArticle.getArticleTitle());
        holder.dateTv.setText(trainingArticle.getArticleDatetime());

        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        TextView dateTv;
    }
}
