/*
 * Loads one order by the id passed in the intent and fills the detail screen with it. getData
 * sends a GET_ORDER_DETAIL request, and its callback parses the reply into an
 * OrderDetailResponseEntity. A code of "0" hands the order to showData; any other code shows the
 * server's message, logs it and closes the screen. onResume and onPause report the screen's
 * session to MobclickAgent.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.MyOrder;
import com.zalberel.labourservicesuser.util.PublicMethods;
import com.zalberel.labourservicesuser.volleyentiry.OrderDetailResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.umeng.analytics.MobclickAgent;

public class MyOrderDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_detail);
        // The extra is passed to the request unchanged, with no check on it.
        String orderId = getIntent().getStringExtra("orderId");
        getData(orderId);
    }

    private void getData(String orderId) {
        StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.GET_ORDER_DETAIL.getValue());
        entity.addData("orderId", orderId);
        // The reply arrives later in this callback, so the text views keep their layout contents
        // until it has been parsed.
        Communicate.makeStringRequest(this, entity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String result) {
                OrderDetailResponseEntity response = new OrderDetailResponseEntity();
                response.parseJSONObject(result);
                if (response.getCode().equals("0")) {
                    showData(response.getResultEntity().getData());
                } else {
                    Toast.makeText(MyOrderDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(CompanyInfoActivity.class.getName(), "获取订单信息失败！" + response.getMessage());
                    // The screen closes because there is no order to show.
                    finish();
                }

            }
        });
    }

    /**
     * Each view gets a fixed label followed by a field of the order. Industry and craft ids are
     * turned into names through PublicMethods, and the address joins province, city and street
     * with single spaces, so "A", "B" and "C" become "A B C" after the label.
     */
    private void showData(MyOrder myOrder) {
        TextView job = (TextView) findViewById(R.id.tv_job);
        job.setText(myOrder.getOrderName());

        String employer = "用工方：" + myOrder.getCompanyName();
        TextView tvEmployer = (TextView) findViewById(R.id.tv_employer);
        tvEmployer.setText(employer);

        String workAddress = "用工地址：" + myOrder.getCompanyProvince() + " " + myOrder.getCompanyCity() + " " + myOrder.getCompanyAddress();
        TextView tvWorkAddress = (TextView) findViewById(R.id.tv_work_address);
        tvWorkAddress.setText(workAddress);

        String industry = "行业：" + PublicMethods.getIndustryName(myOrder.getIndustryId());
        TextView tvIndustry = (TextView) findViewById(R.id.tv_industry);
        tvIndustry.setText(industry);

        String craft = "工种：" + PublicMethods.getCraftName(myOrder.getCraftId());
        TextView tvCraft = (TextView) findViewById(R.id.tv_craft);
        tvCraft.setText(craft);

        // This screen shows only the total headcount from getChildOrderTotalNum, not the remaining
        // one.
        String number = "招聘人数：" + myOrder.getChildOrderTotalNum();
        TextView tvNumber = (TextView) findViewById(R.id.tv_number);
        tvNumber.setText(number);

        // The settlement text for the salary type is placed directly before the amount, with no
        // separator between them.
        String payment = PublicMethods.getSettlementText(myOrder.getSalaryType()) + myOrder.getSalaryMoney();
        TextView tvPayment = (TextView) findViewById(R.id.tv_money);
        tvPayment.setText(payment);

        TextView tvJobDescription = (TextView) findViewById(R.id.tv_job_description);
        tvJobDescription.setText(myOrder.getDescription());

        TextView tvCompanyIntro = (TextView) findViewById(R.id.tv_company_intro);
        tvCompanyIntro.setText(myOrder.getCompanyRemark());

    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
