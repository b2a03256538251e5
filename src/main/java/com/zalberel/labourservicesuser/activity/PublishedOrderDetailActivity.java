/*
 * Shows an order that is open for grabbing and lets the user claim it. onCreate starts the detail
 * request and wires the grab button, whose confirmation dialog calls grabOrder. showData stores
 * the fetched order in myOrder, and grabOrder needs it for the child-order and company ids. A
 * login check runs first, so users who are not logged in are sent to LoginActivity instead. A
 * successful grab bumps the user's work count, makes EmploymentInformationFragment reload, opens
 * MyOrderDetailActivity and closes this screen.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.CustomDialog;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.fragment.EmploymentInformationFragment;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.model.MyOrder;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.util.PublicMethods;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.OrderDetailResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.umeng.analytics.MobclickAgent;

public class PublishedOrderDetailActivity extends Activity {
    /**
     * Null until showData runs, and stays null when the fetch fails or is still pending.
     */
    private MyOrder myOrder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishedorder_detail);
        // Final so the dialog callback can capture the intent's order id.
        final String orderId = getIntent().getStringExtra("orderId");
        // The fetch is asynchronous, so the grab button can be pressed before myOrder is set.
        getData(orderId);
        findViewById(R.id.iv_grab_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grab request is sent only when the dialog's right button is confirmed.
                CustomDialog.newInstance("您确定要抢单？", "取消", "确定", new CustomDialog.OnRightBtnClickListener() {
                    @Override
                    public void onRightBtnClicked() {
                        grabOrder(orderId);
                    }
                }).show(getFragmentManager(), "customDialog");
            }
        });
    }

    private void grabOrder(String orderId) {
        // Login is checked before the order, and REORDER_TO_FRONT brings an existing LoginActivity
        // instance forward rather than stacking a new one. The grab is not resumed after login, so
        // the user must press the button again.
        if (!Global.getInstance().isLogined()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            // Covers the case where the detail request has not returned yet or failed.
            if (myOrder == null) {
                Toast.makeText(this, "获取订单信息失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            } else {
                // The request carries the user id from the User singleton, the order id from the
                // intent, and the child-order and company ids taken from the fetched order.
                StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.GRAB_ORDER.getValue());
                entity.addData("userId", User.getInstance().getUserId());
                entity.addData("orderId", orderId);
                entity.addData("childOrderId", myOrder.getChildOrderId());
                entity.addData("companyId", myOrder.getCompanyId());
                Communicate.makeStringRequest(this, entity, new Communicate.OnCommunicateResponse<String>() {
                    @Override
                    public void onResponse(String result) {
                        CommonResponseEntity response = new CommonResponseEntity();
                        response.parseJSONObject(result);
                        // The server's message is shown whether the grab succeeded or failed.
                        Toast.makeText(PublishedOrderDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        if (response.getCode().equals("0")) {
                            // The local count goes up by one, for example from 3 to 4, without
                            // fetching the user again.
                            User.getInstance().setUserWorkNum(User.getInstance().getUserWorkNum() + 1);
                            // Makes EmploymentInformationFragment reload its list from the first
                            // page.
                            EmploymentInformationFragment.myHandler.sendEmptyMessage(EmploymentInformationFragment.MyHandler.MSG_REGET_DATA);
                            //跳转到已抢订单详情
                            Intent intent = new Intent(PublishedOrderDetailActivity.this, MyOrderDetailActivity.class);
                            // The next screen gets the order id of the fetched order, not the id
                            // from the intent.
                            intent.putExtra("orderId", myOrder.getOrderId());
                            startActivity(intent);
                            // Finishing removes this screen, so Back does not lead to an order
                            // that has already been grabbed.
                            finish();
                        } else {
                            Log.e(CompanyInfoActivity.class.getName(), "抢单失败！" + response.getMessage());
                        }

                    }
                });
            }
        }
    }

    private void getData(String orderId) {
        StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.GET_ORDER_DETAIL.getValue());
        entity.addData("orderId", orderId);
        Communicate.makeStringRequest(this, entity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String result) {
                OrderDetailResponseEntity response = new OrderDetailResponseEntity();
                response.parseJSONObject(result);
                if (response.getCode().equals("0")) {
                    // A success code with no order data also closes the screen, just as a failure
                    // code does.
                    if (response.getResultEntity().getData() == null) {
                        Toast.makeText(PublishedOrderDetailActivity.this, "没有订单数据", Toast.LENGTH_SHORT).show();
                        Log.w(CompanyInfoActivity.class.getName(), "获取订单信息失败！--没有订单数据");
                        finish();
                    } else {
                        showData(response.getResultEntity().getData());
                    }
                } else {
                    Toast.makeText(PublishedOrderDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(CompanyInfoActivity.class.getName(), "获取订单信息失败！" + response.getMessage());
                    finish();
                }

            }
        });
    }

    /**
     * The field is assigned before any view is filled, so grabOrder can use the order as soon as
     * it is on screen.
     */
    private void showData(MyOrder myOrder) {
        this.myOrder = myOrder;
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

        String numberTotal = "招聘人数：" + myOrder.getChildOrderTotalNum();
        TextView tvNumberTotal = (TextView) findViewById(R.id.tv_number_total);
        tvNumberTotal.setText(numberTotal);

        // Unlike the total headcount above, this is the count from getChildOrderTotalNum's
        // counterpart getChildOrderNum, shown as the remaining places.
        String numberLeft = "剩余人数：" + myOrder.getChildOrderNum();
        TextView tvNumberLeft = (TextView) findViewById(R.id.tv_number_left);
        tvNumberLeft.setText(numberLeft);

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
