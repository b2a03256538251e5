/*
 * Runs the log-in-by-SMS screen. The phone box and the remember-phone and auto-login boxes start
 * from the saved Global settings. A one-second Timer, posting to the main thread, counts down the
 * cooldown for the get-code button. The get-code tap starts that cooldown and asks the server to
 * send a code. A login tap checks the fields and sends phone plus code; on success it writes the
 * token and choices to Global and User, saves them, tells the menu and push code, and closes the
 * activity with RESULT_OK.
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
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.activity.AgreementActivity;
import com.zalberel.labourservicesuser.custom.BaiduLocation;
import com.zalberel.labourservicesuser.custom.PushReceiver;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.LoginResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.util.Timer;
import java.util.TimerTask;

public class LoginBySMSFragment extends Fragment implements View.OnClickListener {

    /**
     * Each flag mirrors its checkbox image and is flipped only by onClick; agreeAgreement starts
     * true on every new view, while the other two start from Global.
     */
    private boolean remeberPhone, autoLogin, agreeAgreement;
    private Drawable selectedDrawable, unselectedDrawable;
    private EditText phoneEt,verificationCodeEt;
    private ImageView remeberPhoneIv, autoLoginIv, agreementIv;
    private Timer timer;
    private int getCodeCD;//获取验证码冷却时间
    /**
     * Seconds of cooldown loaded into getCodeCD on each accepted get-code tap.
     */
    private static final int GET_VERIFICATION_INTERVAL = 90;

    public LoginBySMSFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_by_sms, container, false);

        selectedDrawable = getResources().getDrawable(R.mipmap.login_chb);
        unselectedDrawable = getResources().getDrawable(R.mipmap.login_chb_un);

        phoneEt = (EditText) view.findViewById(R.id.et_phone);
        verificationCodeEt = (EditText) view.findViewById(R.id.et_verification_code);
        final TextView getVerificationTv = (TextView) view.findViewById(R.id.tv_get_verification);
        remeberPhoneIv = (ImageView) view.findViewById(R.id.iv_mark_remeber_phone);
        autoLoginIv = (ImageView) view.findViewById(R.id.iv_mark_auto_login);
        agreementIv = (ImageView) view.findViewById(R.id.iv_mark_agreement);

        agreeAgreement = true;
        agreementIv.setImageDrawable(selectedDrawable);

        view.findViewById(R.id.iv_clear_input).setOnClickListener(this);
        view.findViewById(R.id.ly_remeber_phone).setOnClickListener(this);
        view.findViewById(R.id.ly_auto_login).setOnClickListener(this);
        view.findViewById(R.id.ly_agree_agreement).setOnClickListener(this);
        view.findViewById(R.id.tv_login).setOnClickListener(this);
        view.findViewById(R.id.tv_agreement).setOnClickListener(this);
        getVerificationTv.setOnClickListener(this);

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
        // A view made anew stops the timer of the old one
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Delay 0 makes the first tick run at once; since getCodeCD starts at 0, that tick takes
        // it to -1 and shows the plain label, so the button is usable right away.
        timer.schedule(new TimerTask() {
            private String getCodeText = "获取验证码";
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counted on the main thread, where the get-code tap sets it
                        getCodeCD--;
                        // Worked example: a tap sets 90, the next tick shows "(89)", and so on
                        // down to "(0)". One tick later the value is -1 and the plain label
                        // returns. Below -1 the text is left alone.
                        if(getCodeCD >= 0) {
                            String text = getCodeText + "("+ getCodeCD + ")";
                            getVerificationTv.setText(text);
                        }else if(getCodeCD == -1){
                            getVerificationTv.setText(getCodeText);
                        }
                    }
                });
            }
        }, 0, 1000);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_input:
                phoneEt.setText("");
                break;
            case R.id.ly_remeber_phone:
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
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(getActivity(), AgreementActivity.class));
                break;
            case R.id.tv_get_verification:
                getVerificationCode();
                break;
        }
    }

    /**
     * Checks that the phone is present and valid and that no cooldown is running, then asks the
     * server to text a code.
     */
    private void getVerificationCode(){
        String phone = phoneEt.getText().toString();
        if (phone.length() == 0) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!Tool.isValidPhone(phone)) {
            Toast.makeText(getActivity(), "请输入合法的手机号", Toast.LENGTH_SHORT).show();
        }else if(getCodeCD >= 0){
            Toast.makeText(getActivity(), "请稍后", Toast.LENGTH_SHORT).show();
        } else {
            // The cooldown starts before the request goes out and is not reset on a failed reply,
            // so repeated taps cannot send several requests in one window.
            getCodeCD = GET_VERIFICATION_INTERVAL;
            StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_VERIFICATION_CODE.getValue());
            requestEntity.addData("userSmsPhone", phone);
            Communicate.makeStringRequest(null, 0, requestEntity, new Communicate.OnCommunicateResponse<String>() {
                @Override
                public void onResponse(String resultString) {
                    CommonResponseEntity responseEntity = new CommonResponseEntity();
                    responseEntity.parseJSONObject(resultString);
                    // The server's message is toasted whether or not the send worked; a code other
                    // than "0" is also logged.
                    Toast.makeText(getActivity(), responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    if (!responseEntity.getCode().equals("0")) {
                        Log.e(LoginBySMSFragment.class.getName(), "获取验证码失败！" + responseEntity.getMessage());
                    }
                }
            });
        }

    }

    /**
     * Checks agreement first, then phone, phone format and code, so only the first problem is
     * toasted. Only when all pass does it post phone and code; a reply code of "0" is the only
     * success path.
     */
    private void login() {
        if (!agreeAgreement) {
            Toast.makeText(getActivity(), "未选择同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = phoneEt.getText().toString();
        String veriCode = verificationCodeEt.getText().toString();
        if (phone.length() == 0) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!Tool.isValidPhone(phone)) {
            Toast.makeText(getActivity(), "请输入合法的手机号", Toast.LENGTH_SHORT).show();
        } else if (veriCode.length() == 0) {
            Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {

            StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.LOGIN_BY_SMS.getValue(), true);
            requestEntity.addData("userSmsPhone", phone);
            requestEntity.addData("userSmsCode", veriCode );

            Communicate.makeStringRequest(getActivity(), requestEntity, new Communicate.OnCommunicateResponse<String>() {

                @Override
                public void onResponse(String resultString) {
                    LoginResponseEntity responseEntity = new LoginResponseEntity();
                    responseEntity.parseJSONObject(resultString);
                    if (responseEntity.getCode().equals("0")) {
                        dealWithLoginSucceeded(responseEntity);
                    } else {
                        Toast.makeText(getActivity(), responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e(LoginByPasswordFragment.class.getName(), "登陆失败！" + responseEntity.getMessage());
                    }
                }
            });
        }
    }

    /**
     * The order matters: every Global field is set before saveToFile so the saved file holds the
     * whole new login state. The saved phone and password come from the server's user record, not
     * from the text box.
     */
    private void dealWithLoginSucceeded(LoginResponseEntity responseEntity) {
        Global.getInstance().setToken(responseEntity.getToken());
        LoginResponseEntity.UserBean userBean = responseEntity.getResultEntity().getData();
        Global.getInstance().setAutoLogin(autoLogin);
        Global.getInstance().setRemeberPhone(remeberPhone);
        Global.getInstance().setPhone(userBean.getPhone());
        Global.getInstance().setPassword(userBean.getUserPwd());
        Global.getInstance().setLogined(true);
        Global.getInstance().saveToFile(getActivity());
        User.getInstance().setDataFromBean(userBean);
        BaiduLocation.updateLocation(getActivity());

        // Binds the push channel to the logged-in phone, then has the left menu refresh its login
        // display through its handler message.
        PushReceiver.updateChannelId(Global.getInstance().getBaiduChannelId(), userBean.getPhone());
        LeftMenuFragment.myHandler.sendEmptyMessage(LeftMenuFragment.MyHandler.MSG_UPDATE_LOGIN_STATE);
        // RESULT_OK tells whoever started this activity that login succeeded; finish closes the
        // login screen.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown task so it no longer posts to this fragment's views; nulling lets a
        // later onCreateView start fresh.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
