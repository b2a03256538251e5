/*
 * Rates a finished order. The order arrives as the Parcelable extra "myOrder", its company name is
 * shown, and four FiveStarView ratings plus a free-text review are collected. Submitting posts a
 * COMMENT_ORDER request built from the User id, the order and company ids, the text and each star
 * count as a string. Every response shows the server message, but only code "0" sets RESULT_OK and
 * finishes, which tells the caller to refresh. A failure is logged and the screen stays open so
 * the user can submit again. onResume and onPause report page visits to MobclickAgent analytics.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.FiveStarView;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.MyOrder;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 评价已完成的订单（对用工方打分、写评价）
 */
public class CommentMyOrderActivity extends Activity {

    private MyOrder myOrder;
    /**
     * Stars i = 0..3 are sent as companyStarOne..companyStarFour, the order CompanyInfoActivity
     * shows them in.
     */
    private FiveStarView[] starViews;
    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_myorder);

        // The next line uses the order at once, so callers must always put a "myOrder" extra into
        // the intent.
        myOrder = getIntent().getParcelableExtra("myOrder");
        ((TextView) findViewById(R.id.tv_name)).setText(myOrder.getCompanyName());

        // The order of this array decides which rating goes into which request field; reordering
        // these lookups would swap the star values that are sent.
        starViews = new FiveStarView[]{(FiveStarView) findViewById(R.id.fsv_stars_0), (FiveStarView) findViewById(R.id.fsv_stars_1),
                (FiveStarView) findViewById(R.id.fsv_stars_2), (FiveStarView) findViewById(R.id.fsv_stars_3)};
        contentEt = (EditText) findViewById(R.id.et_content);

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentOrder();
            }
        });
    }

    /**
     * 提交评价，成功后返回RESULT_OK，我的订单随之刷新
     */
    private void commentOrder() {
        StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.COMMENT_ORDER.getValue());
        entity.addData("userId", User.getInstance().getUserId());
        entity.addData("orderId", myOrder.getOrderId());
        entity.addData("companyId", myOrder.getCompanyId());
        // The review text is sent exactly as typed, and an empty text is sent as an empty string.
        entity.addData("companyCommentContent", contentEt.getText().toString());
        // Appending "" turns the int star count into its decimal string; for example 4 becomes
        // "4".
        entity.addData("companyStarOne", starViews[0].getStarNumber() + "");
        entity.addData("companyStarTwo", starViews[1].getStarNumber() + "");
        entity.addData("companyStarThree", starViews[2].getStarNumber() + "");
        entity.addData("companyStarFour", starViews[3].getStarNumber() + "");

        // This request goes through the POST helper, unlike the name and password changes, which
        // use makeStringRequest.
        Communicate.makePostStringRequest(this, entity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String result) {
                CommonResponseEntity response = new CommonResponseEntity();
                response.parseJSONObject(result);
                // The toast appears before the code check, so the user sees the server message on
                // success and on failure alike.
                Toast.makeText(CommentMyOrderActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                if (response.getCode().equals("0")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Log.e(CommentMyOrderActivity.class.getName(), "评价订单失败！" + response.getMessage());
                }
            }
        });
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
