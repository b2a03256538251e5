/*
 * Shows and toggles two saved login options kept in the Global singleton, remember phone and auto
 * login, and offers a manual update check. Each toggle flips its flag, saves Global with
 * saveToFile and then calls showMarks. showMarks redraws both check images from Global, so the
 * screen always shows the stored state and keeps no copy of its own. The version label comes from
 * Update.getLocalVersionName.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.util.Update;
import com.umeng.analytics.MobclickAgent;

/**
 * 系统设置：保存的登录选项（记住手机号、自动登录）和检查更新
 */
public class SystemSettingsActivity extends Activity implements View.OnClickListener {
    private ImageView remeberPhoneIv;
    private ImageView autoLoginIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_settings);

        remeberPhoneIv = (ImageView) findViewById(R.id.iv_mark_remeber_phone);
        autoLoginIv = (ImageView) findViewById(R.id.iv_mark_auto_login);
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + Update.getLocalVersionName(this));
        findViewById(R.id.ly_remeber_phone).setOnClickListener(this);
        findViewById(R.id.ly_auto_login).setOnClickListener(this);
        findViewById(R.id.ly_version_update).setOnClickListener(this);
        // Draws the first marks from Global's current values before any tap.
        showMarks();
    }

    @Override
    public void onClick(View v) {
        Global global = Global.getInstance();
        switch (v.getId()) {
            case R.id.ly_remeber_phone:
                // A toggle is saved at once with no confirm step, so leaving the screen keeps
                // whatever the marks show.
                global.setRemeberPhone(!global.isRemeberPhone());
                global.saveToFile(this);
                showMarks();
                break;
            case R.id.ly_auto_login:
                global.setAutoLogin(!global.isAutoLogin());
                global.saveToFile(this);
                showMarks();
                break;
            case R.id.ly_version_update:
                // 手动检查，已是最新版本时也提示
                Update.checkUpdate(this, true);
                break;
        }
    }

    private void showMarks() {
        // login_chb marks an enabled option and login_chb_un a disabled one. Both images are set
        // again on every call, not only the one that changed.
        remeberPhoneIv.setImageResource(Global.getInstance().isRemeberPhone() ? R.mipmap.login_chb : R.mipmap.login_chb_un);
        autoLoginIv.setImageResource(Global.getInstance().isAutoLogin() ? R.mipmap.login_chb : R.mipmap.login_chb_un);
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
