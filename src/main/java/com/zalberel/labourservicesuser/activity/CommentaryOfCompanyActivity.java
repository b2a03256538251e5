/*
 * Shows one company's comments in a pull-to-refresh list fetched from the server ten at a time.
 * onCreate fills the header from the launching intent's extras and requests the first page.
 * Refresh resets the offset to zero and load-more advances it by one page, and both go through
 * getData. getData sends the offset and page size, then either replaces or appends the adapter's
 * rows. It turns load-more on only when a full page came back, so the list never offers more after
 * a short or empty page.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.adapter.CommentaryOfCompanyAdapter;
import com.zalberel.labourservicesuser.model.CommentaryOfCompany;
import com.zalberel.labourservicesuser.volleyentiry.CommentaryOfCompanyResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 某一公司评论列表
 */
public class CommentaryOfCompanyActivity extends Activity {

    private XListView xListView;
    private CommentaryOfCompanyAdapter adapter;

    /**
     * Offset of the most recently requested page, sent as startRecords. It moves 0, 10, 20 and so
     * on as load-more is used, and refresh sets it back to 0.
     */
    private int startIndex;
    /**
     * Page size: sent as limitRecords, added to the offset on each load-more, and compared with
     * the reply size to tell whether another page may exist.
     */
    private static final int COUNT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentary_of_company);

        final String companyId = getIntent().getStringExtra("companyId");
        String companyName = getIntent().getStringExtra("companyName");
        String workCountAndScore = getIntent().getStringExtra("workCountAndScore");

        ((TextView) findViewById(R.id.tv_name)).setText(companyName);
        ((TextView) findViewById(R.id.tv_work_count_and_score)).setText(workCountAndScore);

        adapter = new CommentaryOfCompanyAdapter(this);
        xListView = (XListView) findViewById(R.id.xlv_commentary);
        xListView.setAdapter(adapter);
        // Load-more stays off until a first reply returns a full page.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The spinner is closed right away rather than when the reply arrives.
                xListView.stopRefresh();
                xListView.setRefreshTime(Tool.simpleDateFormat.format(new Date()));
                startIndex = 0;
                getData(companyId);
            }

            @Override
            public void onLoadMore() {
                xListView.stopLoadMore();
                // With startIndex at 10, a load-more asks for rows starting at 20.
                startIndex += COUNT;
                getData(companyId);
            }
        });

        getData(companyId);
    }

    /**
     * 获取评论数据
     *
     * @param companyId
     */
    private void getData(String companyId) {
        // The reply is placed by the offset it was asked for, even after a later refresh.
        final int requestIndex = startIndex;
        StringRequestEntity stringRequestEntity = new StringRequestEntity(Communicate.RequestMethod.COMMENTARY_OF_COMPANY.getValue());
        stringRequestEntity.addData("companyId", companyId);
        stringRequestEntity.addData("startRecords", startIndex + "");
        stringRequestEntity.addData("limitRecords", COUNT + "");

        Communicate.makeStringRequest(this, stringRequestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                CommentaryOfCompanyResponseEntity responseEntity = new CommentaryOfCompanyResponseEntity();
                responseEntity.parseJSONObject(resultString);
                if (responseEntity.getCode().equals("0")) {
                    List<CommentaryOfCompany> commentaries = responseEntity.getResultEntity().getData();
                    if (commentaries != null && !commentaries.isEmpty()) {
                        // Offset 0 replaces the rows so a refresh does not duplicate them; any
                        // other offset appends.
                        if (requestIndex == 0) {
                            adapter.setData(commentaries);
                        } else {
                            adapter.addData(commentaries);
                        }

                        // For example, 7 rows against a page size of 10 means the last page was
                        // reached, so load-more is switched off.
                        if (commentaries.size() < COUNT)
                            xListView.setPullLoadEnable(false);
                        else
                            xListView.setPullLoadEnable(true);
                    } else {
                        // An empty but successful reply, such as a load-more past the last row,
                        // ends paging as well.
                        xListView.setPullLoadEnable(false);
                        Toast.makeText(CommentaryOfCompanyActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed page is asked for again by the next load-more.
                    if (requestIndex > 0 && startIndex == requestIndex) startIndex -= COUNT;
                    Toast.makeText(CommentaryOfCompanyActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(CommentaryOfCompanyActivity.class.getName(), "获取论数据失败！" + responseEntity.getMessage());
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
