/*
 * Shows a company's profile fetched by the id in the launching intent. getData requests it and, on
 * a success code, hands the result to showData. showData fills the name, type, address, up to
 * three construction sites, four certificate icons, a colored usage summary and four star ratings;
 * any error code shows the server message and closes the screen. The summary string built here is
 * passed, with the id and name, to the comment list screen opened from the "more comments" link,
 * which reads those same three extras.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.CompanyInfo;
import com.zalberel.labourservicesuser.volleyentiry.GetCompanyInfoResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 用工单位信息界面
 */
public class CompanyInfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);

        String companyId = getIntent().getStringExtra("companyId");
        // The id is captured in getData's callback so showData can pass it on to the comment list.
        getData(companyId);
    }

    private void getData(final String companyId) {
        StringRequestEntity stringRequestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_COMPANY_INFO.getValue());
        stringRequestEntity.addData("companyId", companyId);
        Communicate.makeStringRequest(this, stringRequestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                GetCompanyInfoResponseEntity responseEntity = new GetCompanyInfoResponseEntity();
                responseEntity.parseJSONObject(resultString);
                if (responseEntity.getCode().equals("0")) {
                    CompanyInfo companyInfo = responseEntity.getResultEntity().getData();
                    showData(companyId, companyInfo);
                } else {
                    Toast.makeText(CompanyInfoActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(CompanyInfoActivity.class.getName(), "获取用工方信息失败！" + responseEntity.getMessage());
                    // The screen is closed because no profile is available to show.
                    finish();
                }
            }
        });
    }

    /**
     * 显示用工单位数据
     *
     * @param companyInfo
     */
    private void showData(final String companyId, final CompanyInfo companyInfo) {
        ((TextView) findViewById(R.id.tv_name)).setText(companyInfo.getCompanyName());
        // Only property "1" maps to the construction company label; every other value shows the
        // labour company label.
        String info = "用工单位性质:" + (companyInfo.getCompanyProperty().equals("1") ? "施工建筑公司" : "劳务公司");
        ((TextView) findViewById(R.id.tv_info)).setText(info);

        String registerAddress = "注册地点：" + companyInfo.getCompanyRegisterAddress();
        ((TextView) findViewById(R.id.tv_register_address)).setText(registerAddress);

        String[] constructionArray = companyInfo.getCompanyAddressList();
        // A missing list is treated as empty, which hides all three site views below.
        if (constructionArray == null)
            constructionArray = new String[]{};
        List<String> constructionList = Arrays.asList(constructionArray);

        TextView[] tvBuiltConstructions = new TextView[]{(TextView) findViewById(R.id.tv_built_constructions0),
                (TextView) findViewById(R.id.tv_built_constructions1), (TextView) findViewById(R.id.tv_built_constructions2)};

        // The first three sites fill the three fixed views; unused views are hidden and sites past
        // the third are not shown.
        for (int i = 0; i < tvBuiltConstructions.length; i++) {
            if (i < constructionList.size()) {
                tvBuiltConstructions[i].setText(constructionList.get(i));
            } else {
                tvBuiltConstructions[i].setVisibility(View.GONE);
            }
        }

        // Flags for the four certificates, all false unless the image map says otherwise.
        boolean authentications[] = new boolean[4];
        HashMap<String, String> imageTypeMap = companyInfo.getImageMap();
        if (imageTypeMap != null) {
            for (int i = 0; i < authentications.length; i++) {
                // Keys "1" to "4" map in order to the four icons below. A flag is true only when
                // its key exists with value "0", so a missing map or key shows the "no" icon.
                String key = "" + (i + 1);
                authentications[i] = imageTypeMap.containsKey(key) && imageTypeMap.get(key).equals("0");
            }
        }
        ImageView[] authenticationIvs = new ImageView[]{(ImageView) findViewById(R.id.iv_business_licence),
                (ImageView) findViewById(R.id.iv_company_qualification_licence), (ImageView) findViewById(R.id.iv_safety_production_license),
                (ImageView) findViewById(R.id.iv_cregistrant_idcard)};

        for (int i = 0; i < authenticationIvs.length && i < authentications.length; i++) {
            authenticationIvs[i].setImageResource(authentications[i] ? R.mipmap.mes_icon_yes : R.mipmap.mes_icon_no);
        }

        ((TextView) findViewById(R.id.tv_company_intro)).setText(companyInfo.getCompanyRemark());

        final String workCountAndScore = "用工次数" + companyInfo.getUseWorkNum() + "次，综合评分" + companyInfo.getCompanyGrade() + "分";
        SpannableStringBuilder spannable = new SpannableStringBuilder(workCountAndScore);
        // Colors the count between "用工次数" and "次": for 用工次数5次，综合评分4.5分 the comma is at 6, so the
        // span runs from 4 to 5 and covers just "5".
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), 4, workCountAndScore.indexOf("，") - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the grade between "综合评分" and the final "分": with the same text it starts at 6 + 5
        // = 11 and ends at length 15 minus 1, covering "4.5".
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), workCountAndScore.indexOf("，") + 5, workCountAndScore.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) findViewById(R.id.tv_work_count_and_score)).setText(spannable);

        ((RatingBar) findViewById(R.id.rb_stars_0)).setRating(companyInfo.getCompanyStarOne());
        ((RatingBar) findViewById(R.id.rb_stars_1)).setRating(companyInfo.getCompanyStarTwo());
        ((RatingBar) findViewById(R.id.rb_stars_2)).setRating(companyInfo.getCompanyStarThree());
        ((RatingBar) findViewById(R.id.rb_stars_3)).setRating(companyInfo.getCompanyStarFour());

        findViewById(R.id.tv_check_more_commentary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyInfoActivity.this, CommentaryOfCompanyActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("companyName", companyInfo.getCompanyName());
                // The plain uncolored text is passed on, and the comment list shows it in its
                // header.
                intent.putExtra("workCountAndScore", workCountAndScore);
                startActivity(intent);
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
