/*
 * Lets the user edit their display name. onCreate fills the field from the shared User singleton
 * and wires the submit button to changeName. changeName checks the input and sends a
 * MODIFY_USER_INFO request; only when the server answers code "0" does it copy the new name into
 * User and finish with RESULT_OK. A caller that gets RESULT_OK can read the new name straight from
 * User without fetching it again.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

/**
 * 修改姓名。成功后更新User并返回RESULT_OK
 */
public class ChangeNameActivity extends Activity {
    private EditText nameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);

        nameEt = (EditText) findViewById(R.id.et_name);
        String name = User.getInstance().getUserName();
        if (name != null) {
            nameEt.setText(name);
            // Moves the cursor to the end of the existing text, so typing appends instead of
            // inserting at the start.
            nameEt.setSelection(name.length());
        }

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeName();
            }
        });
    }

    private void changeName() {
        // 请求数据中的空格会被去掉，这里先去掉，保存的姓名与服务器一致
        final String name = nameEt.getText().toString().replaceAll(" ", "");
        // A name made only of spaces is empty by now, so it is rejected here before any request is
        // made.
        if (name.equals("")) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.MODIFY_USER_INFO.getValue());
        entity.addData("userId", User.getInstance().getUserId());
        entity.addData("userName", name);
        Communicate.makeStringRequest(this, entity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String response) {
                CommonResponseEntity responseEntity = new CommonResponseEntity();
                responseEntity.parseJSONObject(response);
                if (responseEntity.getCode().equals("0")) {
                    // The callback captures the final stripped name, so User changes only after
                    // the server has accepted exactly that value.
                    User.getInstance().setUserName(name);
                    Toast.makeText(ChangeNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ChangeNameActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
