/*
 * Shows the details of one training course, identified by the "trainingEnrollId" intent extra, and
 * lets the user enroll in it. onCreate wires the enroll button and calls getData, whose response
 * either fills the screen through initView or closes the activity. enroll posts the user id and
 * course id and toasts the server's message. On success it calls getData again so the screen is
 * redrawn from current data, then sets RESULT_OK for the activity that started this one.
 */
package com.zalberel.labourservicesuser.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.TopBar;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.TrainingEnroll;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.zalberel.labourservicesuser.volleyentiry.TrainingEnrollDetailResponseEntity;

public class TrainingEnrollActivity extends CustomBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_enroll);
        // Final so the anonymous click listener below can capture it; the same id is used for both
        // the detail request and the enrollment request.
        final String trainingEnrollId = getIntent().getStringExtra("trainingEnrollId");
        Log.i("培训报名详情","收到的id："+trainingEnrollId);

        // The listener is wired before the details arrive, so a tap while loading still submits
        // the id read from the intent.
        findViewById(R.id.tv_enroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enroll(trainingEnrollId);
            }
        });

        getData(trainingEnrollId);
    }

    /**
     * Called only after a successful detail response. Most labels get a fixed prefix plus the
     * model's value; the course title goes to the top bar, and the institution name and the period
     * are shown without a prefix.
     */
    private void initView(TrainingEnroll trainingEnroll){
        TopBar topBar = (TopBar)findViewById(R.id.top_bar);
        topBar.setTitle(trainingEnroll.getTrainName());

        TextView textView = (TextView)findViewById(R.id.tv_institutionName);
        textView.setText(trainingEnroll.getTrainInstitution());

        String text = "剩余名额："+trainingEnroll.getTrainQuotas();
        textView = (TextView)findViewById(R.id.tv_quota);
        textView.setText(text);

        text = "培训地址：" + trainingEnroll.getTrainAddress();
        textView = (TextView)findViewById(R.id.tv_address);
        textView.setText(text);

        text = "开课时间："+trainingEnroll.getTrainStartTime();
        textView = (TextView)findViewById(R.id.tv_date);
        textView.setText(text);

        ((TextView)findViewById(R.id.tv_period)).setText(trainingEnroll.getTrainTimes());

        text = "培训类型："+trainingEnroll.getTrainType();
        textView = (TextView)findViewById(R.id.tv_type);
        textView.setText(text);

        text = "讲课内容："+trainingEnroll.getTrainContent();
        textView = (TextView)findViewById(R.id.tv_content);
        textView.setText(text);
    }

    /**
     * A response code of "0" means success. Any other code, or success with no data object, shows
     * a toast and finishes the activity, so the screen never stays open with empty fields.
     */
    private void getData(String trainId){
        StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_TRAINING_ENROLL_DETAIL.getValue());
        requestEntity.addData("trainId", trainId);

        Communicate.makeStringRequest(this, requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                TrainingEnrollDetailResponseEntity responseEntity = new TrainingEnrollDetailResponseEntity();
                responseEntity.parseJSONObject(resultString);
                if (responseEntity.getCode().equals("0")){
                    TrainingEnroll data = responseEntity.getResultEntity().getData();
                    if (data == null){
                        Toast.makeText(TrainingEnrollActivity.this, "没有查询到数据", Toast.LENGTH_SHORT).show();
                        Log.e(TrainingEnrollActivity.class.getName(), "获取培训报名课程详情失败--data是空的"+responseEntity.getMessage());
                        finish();
                    }else{
                        initView(data);
                    }
                }else{
                    Toast.makeText(TrainingEnrollActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(TrainingEnrollActivity.class.getName(), "获取培训报名课程详情失败"+responseEntity.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * The server's message is toasted whatever the code. Only code "0" triggers a refresh through
     * getData and sets RESULT_OK; a failure leaves the screen and the result unchanged.
     */
    private void enroll(final String trainingId){
        StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.TRAINING_ENROLL.getValue());
        requestEntity.addData("userId", User.getInstance().getUserId());
        requestEntity.addData("trainId", trainingId);

        Communicate.makeStringRequest(this, requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                CommonResponseEntity responseEntity = new CommonResponseEntity();
                responseEntity.parseJSONObject(resultString);
                Toast.makeText(TrainingEnrollActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                if (responseEntity.getCode().equals("0")){
                    // Reloading redraws every field, including the remaining-quota label, from the
                    // server's current data rather than adjusting any value locally.
                    getData(trainingId);
                    setResult(RESULT_OK);
                }
            }
        });
    }
}
