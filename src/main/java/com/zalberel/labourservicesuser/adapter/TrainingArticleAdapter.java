package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalberel.labourservicesuser.model.TrainingArticle;

import java.util.List;

// SHELL: to be written
public class TrainingArticleAdapter extends BaseAdapter {
    public TrainingArticleAdapter(Context context) {
    }

    public void setData(List<TrainingArticle> data) {
    }

    public void addData(List<TrainingArticle> data) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
