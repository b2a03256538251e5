package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.SelectionWithMarkDialog;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.model.CraftEntity;
import com.zalberel.labourservicesuser.model.IndustryEntity;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.zalberel.labourservicesuser.volleyentiry.UserInfoIndustryResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改所属行业和工种：一个行业，可选多个工种（工种须属于该行业，由服务器检查）
 */
public class ChangeIndustryActivity extends Activity {
    private TextView industryTv;
    private ListView craftLv;

    private IndustryEntity industry;
    // 服务器上保存的行业和工种
    private List<UserInfoIndustryResponseEntity.UserIndustryEntity> myIndustries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_industry);

        industryTv = (TextView) findViewById(R.id.tv_industry);
        craftLv = (ListView) findViewById(R.id.lv_crafts);
        craftLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        findViewById(R.id.ly_industry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndustry();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        getData();
    }

    /**
     * 获取用户当前的行业和工种
     */
    private void getData() {
        StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.GET_MY_INDUSTRY.getValue());
        entity.addData("userId", User.getInstance().getUserId());
        Communicate.makeStringRequest(this, entity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String response) {
                UserInfoIndustryResponseEntity responseEntity = new UserInfoIndustryResponseEntity();
                responseEntity.parseJSONObject(response);
                if (responseEntity.getCode().equals("0")) {
                    if (responseEntity.getResultEntity().getData() != null) {
                        myIndustries = responseEntity.getResultEntity().getData();
                    }
                    IndustryEntity[] industries = Global.getInstance().getIndustryList();
                    IndustryEntity selected = industries.length > 0 ? industries[0] : null;
                    if (!myIndustries.isEmpty()) {
                        for (IndustryEntity industryEntity : industries) {
                            if (industryEntity.getId() == myIndustries.get(0).getIndustryId()) {
                                selected = industryEntity;
                            }
                        }
                    }
                    showIndustry(selected);
                    showCrafts();
                } else {
                    Toast.makeText(ChangeIndustryActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void selectIndustry() {
        final IndustryEntity[] industries = Global.getInstance().getIndustryList();
        String[] names = new String[industries.length];
        for (int i = 0; i < industries.length; i++) {
            names[i] = industries[i].getName();
        }
        SelectionWithMarkDialog dialog = SelectionWithMarkDialog.newInstance(new SelectionWithMarkDialog.OnSelectedListener() {
            @Override
            public void onSelected(String selection) {
                for (IndustryEntity industryEntity : industries) {
                    if (industryEntity.getName().equals(selection)) {
                        showIndustry(industryEntity);
                    }
                }
            }
        }, industry == null ? null : industry.getName(), names);
        dialog.show(getFragmentManager(), "selectionWithMarkDialog");
    }

    private void showIndustry(IndustryEntity industry) {
        this.industry = industry;
        industryTv.setText(industry == null ? "" : industry.getName());
    }

    /**
     * 列出全部工种，已保存的工种打勾
     */
    private void showCrafts() {
        CraftEntity[] crafts = Global.getInstance().getCraftList();
        String[] names = new String[crafts.length];
        for (int i = 0; i < crafts.length; i++) {
            names[i] = crafts[i].getName();
        }
        craftLv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < crafts.length; i++) {
            for (UserInfoIndustryResponseEntity.UserIndustryEntity mine : myIndustries) {
                if (mine.getCraftId() == crafts[i].getId()) {
                    craftLv.setItemChecked(i, true);
                }
            }
        }
    }

    private void submit() {
        CraftEntity[] crafts = Global.getInstance().getCraftList();
        String craftIds = "";
        for (int i = 0; i < crafts.length; i++) {
            if (craftLv.isItemChecked(i)) {
                craftIds += (craftIds.equals("") ? "" : "|") + crafts[i].getId();
            }
        }
        if (industry == null || craftIds.equals("")) {
            Toast.makeText(this, "请选择行业和工种", Toast.LENGTH_SHORT).show();
            return;
        }
        final String industryId = "" + industry.getId();
        StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.MODIFY_INDUSTRU_CRAFT.getValue());
        entity.addData("userId", User.getInstance().getUserId());
        entity.addData("industryId", industryId);
        entity.addData("craftId", craftIds);
        final String firstCraftId = craftIds.split("\\|")[0];
        Communicate.makeStringRequest(this, entity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String response) {
                CommonResponseEntity responseEntity = new CommonResponseEntity();
                responseEntity.parseJSONObject(response);
                if (responseEntity.getCode().equals("0")) {
                    User.getInstance().setIndustryId(industryId);
                    User.getInstance().setCraftId(firstCraftId);
                    Toast.makeText(ChangeIndustryActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ChangeIndustryActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
