/*
 * Shows the user's points total and a paged list of point records fetched from the server ten at a
 * time. startIndex is the shared paging offset: pull-to-refresh resets it to 0 and replaces the
 * list, while load-more advances it by COUNT and appends. Each response updates the total, decides
 * from the page size whether load-more stays enabled, and toggles the no-data view. The points
 * mall button only shows a dialog.
 */
package com.zalberel.labourservicesuser.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.CustomDialog;
import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.adapter.PointRecordAdapter;
import com.zalberel.labourservicesuser.model.PointRecord;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.PointRecordResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 功能：我的积分
 */
public class MyPointsActivity extends CustomBaseActivity {
    private TextView myPointsTv;
    private TextView noDataTv;
    private XListView xListView;
    private PointRecordAdapter adapter;
    /**
     * Page size sent as limitRecords. A page shorter than this is taken to mean there are no more
     * records.
     */
    private static final int COUNT = 10;
    /**
     * Offset of the next page. It starts at 0, so the first load from onCreate requests records 0
     * to 9.
     */
    private int startIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        findViewById(R.id.tv_points_mall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog customDialog = CustomDialog.newInstance("该功能暂未开放", "确定");
                customDialog.show(getFragmentManager(), "customDialog");
            }
        });
        myPointsTv = (TextView) findViewById(R.id.tv_points);
        noDataTv= (TextView) findViewById(R.id.tv_nodata);
        xListView= (XListView) findViewById(R.id.xlv_records);
        adapter=new PointRecordAdapter(this);
        xListView.setAdapter(adapter);
        // Load-more stays disabled until a full page arrives.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The indicator is stopped at once, before the request finishes.
                xListView.stopRefresh();
                xListView.setRefreshTime(Tool.simpleDateFormat.format(new Date()));
                startIndex=0;
                getData();
            }

            @Override
            public void onLoadMore() {
                xListView.stopLoadMore();
                // The offset advances before the request, e.g. from 10 to 20 for the third page.
                // It is not rolled back if that page comes back empty.
                startIndex=startIndex+COUNT;
                getData();
            }
        });
        getData();

    }

    private void getData(){
        StringRequestEntity requestEntity=new StringRequestEntity(Communicate.RequestMethod.GET_POINT_RECORDS.getValue());
        requestEntity.addData("userId",User.getInstance().getUserId());
        requestEntity.addData("startRecords",""+startIndex);
        requestEntity.addData("limitRecords",""+COUNT);
        Communicate.makeStringRequest(this,requestEntity,new Communicate.OnCommunicateResponse<String>(){
            @Override
            public void onResponse(String result) {
                PointRecordResponseEntity entity=new PointRecordResponseEntity();
                entity.parseJSONObject(result);
                if(entity.getCode().equals("0")){
                    String pointStr=""+entity.getResultEntity().getData().getIntergralNum();
                    myPointsTv.setText(pointStr);
                    List<PointRecord> records=entity.getResultEntity().getData().getIntergralNumList();
                    // An empty page disables load-more. The toast appears only when paging past
                    // the first page, since an empty first page is shown by the no-data view
                    // below.
                    if(records==null||records.isEmpty()){
                        xListView.setPullLoadEnable(false);
                        if(startIndex>0) {
                            Toast.makeText(MyPointsActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        // Offset 0 replaces the adapter contents, so a refresh discards earlier
                        // pages; later offsets append.
                        if(startIndex==0) {
                            adapter.setData(records);
                        }else{
                            adapter.addData(records);
                        }
                        // For example, 7 records with COUNT 10 marks the last page and turns
                        // load-more off. Exactly 10 keeps it on, and the next request may then
                        // return empty.
                        if(records.size()<COUNT) {
                            xListView.setPullLoadEnable(false);
                        }else{
                            xListView.setPullLoadEnable(true);
                        }
                    }
                    // The no-data view follows the adapter's total count rather than the last
                    // page, and its visibility changes only when it differs from the current
                    // state.
                    if(adapter.getCount()==0&&noDataTv.getVisibility()==View.GONE){
                        noDataTv.setVisibility(View.VISIBLE);
                    }else if(adapter.getCount()>0&&noDataTv.getVisibility()==View.VISIBLE){
                        noDataTv.setVisibility(View.GONE);
                    }
                }else {
                    Toast.makeText(MyPointsActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(CommentaryOfCompanyActivity.class.getName(), "获取积分记录数据失败！" + entity.getMessage());
                }
            }
        });

    }
}
