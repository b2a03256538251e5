/*
 * Implements the phone-and-password login form. It keeps three checkbox-style toggles (remember
 * phone, auto login, agree to terms), restores the first two from the Global singleton, and
 * validates the input before sending an MD5-hashed password to the server. On a success code, it
 * writes the token, the preferences and the credentials to Global and saves them, fills the User
 * singleton, refreshes location and push registration, and signals LeftMenuFragment through its
 * static handler. Finally it returns RESULT_OK and closes the hosting activity.
 */
package com.zalberel.labourservicesuser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.activity.AgreementActivity;
import com.zalberel.labourservicesuser.custom.BaiduLocation;
import com.zalberel.labourservicesuser.custom.PushReceiver;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.LoginResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

public class LoginByPasswordFragment extends Fragment implements View.OnClickListener {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public LoginByPasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_by_password, container, false);

        // The same two drawables mark every toggle, and each toggle's image is switched to match
        // its boolean flag.
        selectedDrawable = getResources().getDrawable(R.mipmap.login_chb);
        unselectedDrawable = getResources().getDrawable(R.mipmap.login_chb_un);

        phoneEt = (EditText) v.findViewById(R.id.et_phone);
        passwordEt = (EditText) v.findViewById(R.id.et_password);
        remeberPhoneIv = (ImageView) v.findViewById(R.id.iv_mark_remeber_phone);
        autoLoginIv = (ImageView) v.findViewById(R.id.iv_mark_auto_login);
        agreementIv = (ImageView) v.findViewById(R.id.iv_mark_agreement);
        // Agreement starts accepted on every creation and is not restored from Global, unlike the
        // other two toggles.
        agreeAgreement = true;
        agreementIv.setImageDrawable(selectedDrawable);

        v.findViewById(R.id.iv_clear_input).setOnClickListener(this);
        v.findViewById(R.id.ly_remeber_phone).setOnClickListener(this);
        v.findViewById(R.id.ly_auto_login).setOnClickListener(this);
        v.findViewById(R.id.ly_agree_agreement).setOnClickListener(this);
        v.findViewById(R.id.tv_login).setOnClickListener(this);
        v.findViewById(R.id.tv_agreement).setOnClickListener(this);

        // If remembering the phone is off, the field and the toggle stay at their layout defaults
        // and both flags stay false.
        Global global = Global.getInstance();
        if (global.isRemeberPhone()) {
            phoneEt.setText(global.getPhone());
            remeberPhone = true;
            remeberPhoneIv.setImageDrawable(selectedDrawable);
        }
        if (global.isAutoLogin()) {
            autoLogin = true;
            autoLoginIv.setImageDrawable(selectedDrawable);
        }
        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_remeber_phone:
                // Each toggle changes only the local flag; nothing is saved to Global until a
                // login succeeds.
                remeberPhone = !remeberPhone;
                remeberPhoneIv.setImageDrawable(remeberPhone ? selectedDrawable : unselectedDrawable);
                break;
            case R.id.ly_auto_login:
                autoLogin = !autoLogin;
                autoLoginIv.setImageDrawable(autoLogin ? selectedDrawable : unselectedDrawable);
                break;
            case R.id.ly_agree_agreement:
                agreeAgreement = !agreeAgreement;
                agreementIv.setImageDrawable(agreeAgreement ? selectedDrawable : unselectedDrawable);
                break;
            case R.id.iv_clear_input:
                // Only the phone field is cleared; the password field is kept.
                phoneEt.setText("");
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(getActivity(), AgreementActivity.class));
                break;
            default:
                break;
        }
    }

    private EditText phoneEt;
    private EditText passwordEt;
    private ImageView remeberPhoneIv;
    private ImageView autoLoginIv;
    private ImageView agreementIv;
    private Drawable selectedDrawable, unselectedDrawable;

    /**
     * These flags mirror the checkmark images and are read by login and dealWithLoginSucceeded.
     */
    private boolean agreeAgreement;
    private boolean autoLogin;
    private boolean remeberPhone;

    private void login() {
        // The checks run in a fixed order and stop at the first failure with a toast: agreement,
        // empty phone, phone format, then empty password.
        if (!agreeAgreement) {
            Toast.makeText(getActivity(), "未选择同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = phoneEt.getText().toString();
        String password = passwordEt.getText().toString();
        if (phone.length() == 0) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Tool.isValidPhone(phone)) {
            Toast.makeText(getActivity(), "请输入合法的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is built from the server method value for password login plus the phone and
        // hashed password fields.
        StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.LOGIN_BY_PASSWORD.getValue(), true);
        requestEntity.addData("phone", phone);
        // Only the MD5 of the password is sent. This matches the hashed password that
        // LeftMenuFragment compares against the default.
        requestEntity.addData("userPwd", Tool.encryptMD5(password));
        Communicate.makeStringRequest(getActivity(), requestEntity, new Communicate.OnCommunicateResponse<String>() {

            @Override
            public void onResponse(String resultString) {
                LoginResponseEntity responseEntity = new LoginResponseEntity();
                responseEntity.parseJSONObject(resultString);
                // The code "0" means success; any other code shows the server's message and leaves
                // the form open for another try.
                if (responseEntity.getCode().equals("0")) {
                    dealWithLoginSucceeded(responseEntity);
                } else {
                    Toast.makeText(getActivity(), responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(LoginByPasswordFragment.class.getName(), "登陆失败！" + responseEntity.getMessage());
                }
            }

        });
    }

    private void dealWithLoginSucceeded(LoginResponseEntity responseEntity) {
        // The token is stored before the rest, so later calls that read Global can use it.
        Global.getInstance().setToken(responseEntity.getToken());

        LoginResponseEntity.UserBean userBean = responseEntity.getResultEntity().getData();

        // The toggle choices are saved only here, after a successful login, so a failed attempt
        // leaves the stored preferences as they were.
        Global.getInstance().setAutoLogin(autoLogin);
        Global.getInstance().setRemeberPhone(remeberPhone);
        Global.getInstance().setPhone(userBean.getPhone());
        // The stored password is the server's value for the user, which LeftMenuFragment later
        // compares with a hash of the phone's last six digits.
        Global.getInstance().setPassword(userBean.getUserPwd());
        Global.getInstance().setLogined(true);
        // Everything set on Global above is written to storage in one call, after all the setters.
        Global.getInstance().saveToFile(getActivity());

        User.getInstance().setDataFromBean(userBean);

        BaiduLocation.updateLocation(getActivity());
        // Push registration is tied to the phone number the server returned, not to the text that
        // was typed.
        PushReceiver.updateChannelId(Global.getInstance().getBaiduChannelId(), userBean.getPhone());
        // Sent after Global is marked logged in, so the menu's handler reads the new state when it
        // refreshes.
        LeftMenuFragment.myHandler.sendEmptyMessage(LeftMenuFragment.MyHandler.MSG_UPDATE_LOGIN_STATE);


        // RESULT_OK tells the activity that started the login that it succeeded; finish then
        // removes the login screen.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

}
