/*
 * Base activity that keeps each subclass instance registered in ActivityListManager from onCreate
 * until onDestroy and reports resume and pause to MobclickAgent analytics. Subclasses that
 * override these lifecycle methods must call super, or both will stop working.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.zalberel.labourservicesuser.custom.ActivityListManager;

/**
 * Activity基类：登记到当前Activity列表，并统计页面
 */
public class CustomBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityListManager.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The activity is removed from the list before super.onDestroy, so the list stops holding
        // it while it is torn down.
        ActivityListManager.removeActivity(this);
        super.onDestroy();
    }
}
