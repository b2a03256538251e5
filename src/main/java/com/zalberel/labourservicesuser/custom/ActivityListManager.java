/*
 * Keeps a static list of live activities so that code outside any activity can close them all or
 * find the newest one. addActivity keeps at most one entry per activity class and always appends,
 * so the last element is the screen added most recently. getPushClickIntent uses that last element
 * to build the target for a notification click, and uses MainActivity when no activity is tracked.
 */
package com.zalberel.labourservicesuser.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zalberel.labourservicesuser.activity.MainActivity;
import com.zalberel.labourservicesuser.model.MyMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前Activity列表管理
 */
public class ActivityListManager {

    /**
     * 一个单例Activity的列表
     */
    private static ArrayList<Activity> activityList = new ArrayList<>();

    public static int size() {
        return activityList.size();
    }

    /**
     * 添加Activity
     */
    public static void addActivity(Activity activity) {
        // Looks for an entry of the same class by name, then finishes and drops the earlier
        // instance, so reopening a screen moves it to the end. Stopping at the first match is
        // enough because this method never lets two entries of one class in.
        for (int i = 0; i < activityList.size(); i++) {
            Activity a = activityList.get(i);

            if (TextUtils.equals(a.getClass().getName(), activity.getClass().getName())) {
                if (!a.isFinishing()) {
                    a.finish();
                }
                activityList.remove(i);
                break;
            }
        }

        activityList.add(activity);
    }


    /**
     * 移除Activity
     */
    public static void removeActivity(Activity activity) {
        // Removes by equals, which for Activity is identity; an activity that is not in the list
        // leaves it unchanged.
        activityList.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public static void finishAll() {
        // Finishes every entry before clearing the list; isFinishing skips activities that are
        // already closing.
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 解析推送点击跳转参数
     */
    public static Intent getPushClickIntent(Context context, String customContentString) {

        // Stays null on every failure path and is replaced by an empty Intent at the end, so
        // callers never receive null.
        Intent intent = null;

        // 参数合法性检查
        if (TextUtils.isEmpty(customContentString)) {
            Log.e("通知-ActivityListManager", "getPushClickIntent()--customContentString是空的");
        } else {
            try {
                JSONObject customJson = new JSONObject(customContentString);

                if (customJson.has("type") && customJson.has("value")) {
                    String type = customJson.getString("type");
                    String value = customJson.getString("value");

                    // 如果当前队列为空
                    if (activityList.isEmpty()) {
                        // With no tracked activity the intent starts MainActivity from the
                        // application context, which requires FLAG_ACTIVITY_NEW_TASK. For example,
                        // {"type":"a","value":"b"} yields MainActivity with extras type=a and
                        // value=b.
                        intent = new Intent(context.getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", type);
                        intent.putExtra("value", value);
                    } else {
                        // Otherwise the newest entry is treated as the current screen, and
                        // MyMessage builds the target from it.
                        Activity currentActivity = activityList.get(activityList.size() - 1);
                        intent = MyMessage.getMessageClickIntent(currentActivity, type, value);
                    }
                } else {
                    Log.e("通知-ActivityListManager", "getPushClickIntent()--解析错误-没有type或者value");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (intent == null) {
            intent = new Intent();
        }

        return intent;
    }

}
