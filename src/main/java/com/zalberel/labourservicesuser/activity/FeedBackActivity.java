/*
 * Collects a text suggestion and posts it to the server, and offers a link that opens the dialer
 * with the service number. The submit click checks that the input is non-empty and made only of
 * allowed characters before submitSuggestion sends it. The reply is shown as a toast and the
 * screen then closes either way.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solranex.mylibrary.common.CustomDialog;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends Activity implements View.OnClickListener {


    private EditText suggestionEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        suggestionEt = (EditText) findViewById(R.id.et_suggestion);

        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.ly_service_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String suggestion = suggestionEt.getText().toString();
                // Empty input opens a dialog asking for text instead of sending.
                if (suggestion.length() > 0) {
                    // Allowed are digits, Latin letters, the common CJK range and the listed ASCII
                    // and full-width punctuation. Spaces and line breaks are not in the set, so
                    // text containing them is refused with a toast.
                    if (suggestion.matches("[0-9a-zA-Z\\u4e00-\\u9fa5,.;:<>~?!\"'+\\-*/，。；：《》？！“”‘’]*"))
                        submitSuggestion(suggestion);
                    else
                        Toast.makeText(this, "输入内容不能包含特殊符号", Toast.LENGTH_SHORT).show();
                } else {
                    CustomDialog.newInstance("请输入您的意见和建议", "确定").show(getFragmentManager(), "customDialog");
                }
                break;
            case R.id.ly_service_phone:
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_phone)));
                startActivity(intent);
                break;
        }
    }

    /**
     * 提交意见
     *
     * @param suggestion
     */
    private void submitSuggestion(String suggestion) {
        StringRequestEntity stringRequestEntity = new StringRequestEntity(Communicate.RequestMethod.FEED_BACK.getValue());
        // Feedback type "2" is sent with every suggestion from this screen.
        stringRequestEntity.addData("adviceFeedbackType", "2");
        stringRequestEntity.addData("adviceFeedbackContent", suggestion);
        // Name, phone and user id are attached only when logged in; otherwise the suggestion is
        // sent without them.
        if (Global.getInstance().isLogined()) {
            stringRequestEntity.addData("adviceFeedbackName", User.getInstance().getUserName());
            stringRequestEntity.addData("adviceFeedbackPhone", User.getInstance().getPhone());
            stringRequestEntity.addData("adviceFeedbackUserId", User.getInstance().getUserId());
        }

        Communicate.makePostStringRequest(this, stringRequestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                CommonResponseEntity responseEntity = new CommonResponseEntity();
                responseEntity.parseJSONObject(resultString);
                if (responseEntity.getCode().equals("0"))
                    Toast.makeText(FeedBackActivity.this, "您的反馈已收到，感谢您的支持", Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(FeedBackActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(CompanyInfoActivity.class.getName(), "提交反馈失败失败！"+responseEntity.getMessage());
                }

                // The screen closes after any reply, success or error, so the text is not kept for
                // a retry.
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause to time this screen in analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
