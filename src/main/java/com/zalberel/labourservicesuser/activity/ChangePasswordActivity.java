/*
 * Changes the login password, but only after checks that must pass in order: the current password
 * is not empty, its MD5 matches the hash held in User, the new password is 6 to 16 characters, and
 * the confirmation equals it. The new password is then hashed and sent as userPwd in a
 * MODIFY_USER_INFO request. On code "0" the callback writes the same hash into User and into
 * Global and persists Global, so the session and the saved credentials agree. Any other code only
 * shows the server message and leaves the screen open.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

/**
 * 修改密码。成功后更新User和保存的登录密码（自动登录用），返回RESULT_OK
 */
public class ChangePasswordActivity extends Activity {
    private EditText currentPasswordEt;
    private EditText newPasswordEt;
    private EditText confirmPasswordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        currentPasswordEt = (EditText) findViewById(R.id.et_current_password);
        newPasswordEt = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEt = (EditText) findViewById(R.id.et_confirm_password);

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        String currentPassword = currentPasswordEt.getText().toString();
        String newPassword = newPasswordEt.getText().toString();
        String confirmPassword = confirmPasswordEt.getText().toString();
        if (currentPassword.equals("")) {
            Toast.makeText(this, "请输入当前密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 服务器保存的是密码的MD5
        if (!Tool.encryptMD5(currentPassword).equalsIgnoreCase(User.getInstance().getUserPwd())) {
            Toast.makeText(this, "当前密码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both bounds are inclusive: a 6- or 16-character password passes, while 5 or 17
        // characters show the new_password_tip message and stop here.
        if (newPassword.length() < 6 || newPassword.length() > 16) {
            Toast.makeText(this, getString(R.string.new_password_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison runs on the raw text before hashing, so the confirmation must match
        // character for character, including case.
        if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Declared final so the response callback stores exactly the hash that was sent, not a
        // value computed again later.
        final String userPwd = Tool.encryptMD5(newPassword);
        StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.MODIFY_USER_INFO.getValue());
        entity.addData("userId", User.getInstance().getUserId());
        entity.addData("userPwd", userPwd);
        Communicate.makeStringRequest(this, entity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String response) {
                CommonResponseEntity responseEntity = new CommonResponseEntity();
                responseEntity.parseJSONObject(response);
                if (responseEntity.getCode().equals("0")) {
                    User.getInstance().setUserPwd(userPwd);
                    // 自动登录用保存的密码重新登录，所以一并更新
                    Global.getInstance().setPassword(userPwd);
                    // Global is persisted only after its password is set, so the stored copy
                    // carries the new hash rather than the old one.
                    Global.getInstance().saveToFile(ChangePasswordActivity.this);
                    Toast.makeText(ChangePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ChangePasswordActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
