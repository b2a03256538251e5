/*
 * Shows a splash layout for 2 seconds, then opens GuideActivity on the first launch and
 * MainActivity after that, using a boolean in the app's shared preferences to tell them apart.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.util.Constants;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动界面
 * 第一次进入是GuideActivity
 * 第二次开始进入MainActivity
 */
public class LauncherActivity extends Activity {
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        timer = new Timer();
        // The task runs on the Timer's own background thread, not the main thread. After starting
        // the next screen it marks the guide as seen and finishes this one.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(LauncherActivity.this,
                        getRecord() ? GuideActivity.class : MainActivity.class);
                startActivity(intent);
                saveRecord(false);
                finish();
            }
        }, 2000);
    }

    /**
     * Back or a restart before the 2 s are up stops this screen's timer; a recreated screen starts its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    private boolean getRecord() {
        SharedPreferences pref = getSharedPreferences(Constants.SHAREDPREFERENCES_FILE, MODE_PRIVATE);
        // A missing key reads as true, so a fresh install counts as the first launch.
        return pref.getBoolean("firstTimeToLaunch", true);
    }

    private void saveRecord(boolean firstTimeToLaunch) {
        SharedPreferences pref = getSharedPreferences(Constants.SHAREDPREFERENCES_FILE, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("firstTimeToLaunch", firstTimeToLaunch);
        // apply() writes to disk in the background, so this call returns without waiting.
        editor.apply();
    }
}
