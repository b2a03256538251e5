/*
 * Shows the logged-in user's balance with a paged list of account records, and only lets verified
 * users withdraw. getData sends the user id, startIndex and COUNT to the server. The response sets
 * the balance text and stores the bank cards, then replaces or appends adapter rows depending on
 * whether startIndex is zero. Pull-to-refresh resets startIndex, load-more moves it forward by
 * COUNT, and a successful return from the withdraw screen resets it and reloads. The withdraw
 * button first refreshes user info, then passes the shown balance and the stored cards on, so it
 * depends on an earlier successful getData.
 */
package com.zalberel.labourservicesuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.adapter.PropertyRecordAdapter;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.fragment.LeftMenuFragment;
import com.zalberel.labourservicesuser.model.BankCard;
import com.zalberel.labourservicesuser.model.PropertyRecord;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.LoginResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.PropertyRecordResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

public class MyPropertyActivity extends CustomBaseActivity{

    /**
     * Page size: sent as limitRecords, and compared with the returned row count to decide whether
     * load-more stays on.
     */
    private static final int COUNT=10;//一次加载多少数据
    /**
     * Matched in onActivityResult so that only a finished withdrawal triggers a reload.
     */
    private static final int REQUEST_WITHDRAW = 0x4c;

    private TextView moneyTv;
    private TextView noDataTv;
    private XListView xListView;

    private PropertyRecordAdapter adapter;

    /**
     * Offset sent as startRecords. When it is 0 the response replaces the list instead of adding
     * to it. After two load-mores it is 20.
     */
    private int startIndex;//开始加载位置
    /**
     * Filled by each successful getData response and handed to the withdraw screen. It stays null
     * until the first response arrives.
     */
    private ArrayList<BankCard> cardRecords;//用户银行卡集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_property);
        // A tap fetches user info again before choosing a screen, so a verification finished
        // elsewhere is picked up.
        findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certificationState();

            }
        });

        moneyTv= (TextView) findViewById(R.id.tv_money);
        noDataTv = (TextView) findViewById(R.id.tv_nodata);
        xListView= (XListView) findViewById(R.id.xlv_records);
        adapter=new PropertyRecordAdapter(this);
        xListView.setAdapter(adapter);

        // Load-more starts off and is turned on only once a full page comes back.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh header closes at once, not when the response arrives. The request
                // keeps running after that.
                xListView.stopRefresh();
                xListView.setRefreshTime(Tool.simpleDateFormat.format(new Date()));
                startIndex=0;
                getData();
            }

            @Override
            public void onLoadMore() {
                xListView.stopLoadMore();
                // The offset moves forward before the request, so 0 becomes 10 and rows 10 to 19
                // are asked for.
                startIndex+=COUNT;
                getData();
            }
        });

        getData();


    }

    //判断登录用户是否是已经实名认证
    private void certificationState() {

        // Fetches the user record with the stored phone and password. On code "0" the shared User
        // is updated and the left menu is told to redraw its login state, and only then is the
        // verification flag checked.
        StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_USERINFO.getValue());
        requestEntity.addData("phone", Global.getInstance().getPhone());
        requestEntity.addData("userPwd", Global.getInstance().getPassword());
        Communicate.makeStringRequest(MyPropertyActivity.this, requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {

                LoginResponseEntity responseEntity = new LoginResponseEntity();
                responseEntity.parseJSONObject(resultString);
                if (responseEntity.getCode().equals("0")) {

                    LoginResponseEntity.UserBean userInfo = responseEntity.getResultEntity().getData();
                    User.getInstance().setDataFromBean(userInfo);

                    //通知左侧菜单栏
                    LeftMenuFragment.myHandler.sendEmptyMessage(LeftMenuFragment.MyHandler.MSG_UPDATE_LOGIN_STATE);

                    //判断用户是否实名认证成功
                    if(User.getInstance().getIsRealname()==1){
                        //成功
                        Intent intent=new Intent(MyPropertyActivity.this, WithdrawActivity.class);
                        // The withdraw limit is read back from the balance text that getData set,
                        // so that text must parse as a number.
                        intent.putExtra("maxMoney", Float.parseFloat(moneyTv.getText().toString()));
                        intent.putParcelableArrayListExtra("bankCardRecords",cardRecords);
                        // Started for a result so that a completed withdrawal (RESULT_OK) reloads
                        // the balance and the first page.
                        startActivityForResult(intent,REQUEST_WITHDRAW);
                    }else{//失败
                        Toast.makeText(MyPropertyActivity.this,"通过实名认证后才可提现，请上传证件图片进行实名认证",Toast.LENGTH_SHORT).show();
                        // Users who are not verified see a hint and are sent to the verification
                        // screen instead.
                        startActivity(new Intent(MyPropertyActivity.this, CertificationActivity.class));
                    }
                } else {
                    Log.e(MainActivity.class.getName(), "获取用户信息数据失败" + responseEntity.getMessage());
                }
            }
        });
    }

    private void getData(){

        StringRequestEntity requestEntity=new StringRequestEntity(Communicate.RequestMethod.GET_PROPERTY_RECORDS.getValue());
        requestEntity.addData("userId", User.getInstance().getUserId());
        // Offset and page size are sent as strings.
        requestEntity.addData("startRecords",startIndex+"");
        requestEntity.addData("limitRecords",COUNT+"");

        Communicate.makeStringRequest(MyPropertyActivity.this, requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {

                PropertyRecordResponseEntity responseEntity=new PropertyRecordResponseEntity();
                responseEntity.parseJSONObject(resultString);

                // "0" means success; any other code shows the server's message.
                if(responseEntity.getCode().equals("0")){


                    //设置用户的余额
                    String text=responseEntity.getResultEntity().getData().getTreasuryFreeBalance()+"";
                    moneyTv.setText(text);

                    //请求记录
                    List<PropertyRecord> data = responseEntity.getResultEntity().getData().getMobileTransactionDetailList();

                    //用户卡片
                    cardRecords = responseEntity.getResultEntity().getData().getBankCards();


                    // An empty or missing page turns load-more off. The "no more data" toast
                    // appears only while paging, not on a first load or a refresh.
                    if(data==null||data.isEmpty()){

                        xListView.setPullLoadEnable(false);

                        if(startIndex>0){
                            Toast.makeText(MyPropertyActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();

                        }

                    }else{

                        // A zero offset means a first load or a refresh, so the existing rows are
                        // replaced; otherwise the page is appended.
                        if(startIndex==0){
                            adapter.setData(data);
                        }else{
                            adapter.addData(data);
                        }
                        //判断是否还有更多记录
                       if(data.size()<COUNT){
                            // A short page, such as 7 rows when COUNT is 10, marks the end. A page
                            // of exactly 10 leaves load-more on, and if the next page is empty it
                            // shows the toast.
                            xListView.setPullLoadEnable(false);

                        }else{
                            xListView.setPullLoadEnable(true);
                        }

                    }

                    //数据为空的话，显示说明
                    if(adapter.getCount()==0&&noDataTv.getVisibility()==View.GONE){
                        // The placeholder follows the adapter's total row count, not this page, so
                        // an empty later page leaves earlier rows on screen.
                        noDataTv.setVisibility(View.VISIBLE);
                    }else if(adapter.getCount()>0&&noDataTv.getVisibility()==View.VISIBLE){
                        noDataTv.setVisibility(View.GONE);
                    }

                }else{
                    Toast.makeText(MyPropertyActivity.this,responseEntity.getMessage(),Toast.LENGTH_SHORT).show();
                    Log.e(CommentaryOfCompanyActivity.class.getName(),"明细记录数据失败！"+responseEntity.getMessage());
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==REQUEST_WITHDRAW&&resultCode==RESULT_OK){
            // Starts again from the first page because both the balance and the records have
            // changed.
            startIndex=0;
            getData();
        }
    }

}
