/*
 * Lists the signed-in user's own ratings with the same paging as the company comment list: a
 * header from the user singleton, a pull-to-refresh list, and getData requesting ten rows from
 * offset startIndex. Refresh resets the offset to 0 and load-more adds one page. Replies replace
 * or append rows and enable load-more only after a full page.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.adapter.CommentaryOfMineAdapter;
import com.zalberel.labourservicesuser.model.CommentaryOfMine;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommentaryOfMineResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 我的评价界面
 */
public class CommentaryOfMineActivity extends Activity {

    private XListView xListView;
    private CommentaryOfMineAdapter adapter;

    /**
     * Offset sent as startRecords; refresh sets it to 0 and each load-more adds COUNT.
     */
    private int startIndex;
    private static final int COUNT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentary_of_mine);

        ((TextView) findViewById(R.id.tv_name)).setText(User.getInstance().getUserName());
        String grade = User.getInstance().getUserGrade();
        // A null or empty grade is shown as 0; for example, 5 jobs and no grade gives
        // 共计参加工作次数5次，综合评分0分.
        String info = "共计参加工作次数" + User.getInstance().getUserWorkNum() + "次，" + "综合评分" + (grade == null||grade.equals("")?"0":grade) + "分";
        ((TextView) findViewById(R.id.tv_info)).setText(info);

        adapter = new CommentaryOfMineAdapter(this);
        xListView = (XListView) findViewById(R.id.xlv_evaluations);
        xListView.setAdapter(adapter);
        // Load-more is off until a reply holds a full page.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is closed at once, before the request is even sent.
                xListView.stopRefresh();
                xListView.setRefreshTime(Tool.simpleDateFormat.format(new Date()));
                startIndex = 0;
                getData();
            }

            @Override
            public void onLoadMore() {
                xListView.stopLoadMore();
                startIndex += COUNT;
                getData();
            }
        });

        getData();
    }

    /**
     * 获取评价的数据
     */
    private void getData() {
        StringRequestEntity stringRequestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_COMMENTARY_OF_MINE.getValue());
        // Rows are asked for by the signed-in user's id from the User singleton.
        stringRequestEntity.addData("userId", User.getInstance().getUserId());
        stringRequestEntity.addData("startRecords", startIndex + "");
        stringRequestEntity.addData("limitRecords", COUNT + "");
        Communicate.makeStringRequest(this, stringRequestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                CommentaryOfMineResponseEntity responseEntity = new CommentaryOfMineResponseEntity();
                responseEntity.parseJSONObject(resultString);
                if (responseEntity.getCode().equals("0")) {
                    List<CommentaryOfMine> commentaries = responseEntity.getResultEntity().getData();
                    if (commentaries != null && !commentaries.isEmpty()) {
                        // The choice between replace and append reads startIndex when the reply
                        // arrives, not when the request was made.
                        if (startIndex == 0) {
                            adapter.setData(responseEntity.getResultEntity().getData());
                        } else {
                            adapter.addData(responseEntity.getResultEntity().getData());
                        }

                        // Fewer than COUNT rows, such as 4 of 10, marks the last page and hides
                        // load-more.
                        if (commentaries.size() < COUNT)
                            xListView.setPullLoadEnable(false);
                        else
                            xListView.setPullLoadEnable(true);
                    } else {
                        Toast.makeText(CommentaryOfMineActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        xListView.setPullLoadEnable(false);
                    }
                } else {
                    // On an error code only the server's message is shown; the offset and the rows
                    // stay as they are.
                    Toast.makeText(CommentaryOfMineActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
