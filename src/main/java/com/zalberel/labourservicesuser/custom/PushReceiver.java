/*
 * Handles broadcasts from the push service and branches on the event extra. A bind event stores
 * the channel id in Global. A message event parses customContent as JSON, stores the message as
 * unread in the local database and tells MainActivity to show the new-message icon. A click event
 * marks the stored message as read and starts whatever screen ActivityListManager picks for
 * customContent. updateChannelId is a separate static call that sends a channel id and a phone to
 * the server and ignores the reply.
 */
package com.zalberel.labourservicesuser.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.activity.MainActivity;
import com.zalberel.labourservicesuser.model.MyMessage;
import com.zalberel.labourservicesuser.util.DBHelper;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * 推送消息接收
 * 推送服务以广播ACTION_PUSH送来事件：绑定结果(bind)、消息到达(message)、通知被点击(click)
 * 自定义内容customContent格式为{"type":"1|2|3","value":..}
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * This is the action the push broadcast carries; the EXTRA_ constants are its extra keys and
     * the EVENT_ constants are the possible values of the event extra.
     */
    public static final String ACTION_PUSH = "com.zalberel.labourservicesuser.PUSH_MESSAGE";
    public static final String EXTRA_EVENT = "event";
    public static final String EVENT_BIND = "bind";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_CLICK = "click";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_CUSTOM_CONTENT = "customContent";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or unknown event matches no branch, so the broadcast is dropped without
        // effect.
        String event = intent.getStringExtra(EXTRA_EVENT);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (EVENT_BIND.equals(event)) {
            // 绑定成功，登录时把ChannelId发给服务器
            Global.getInstance().setBaiduChannelId(intent.getStringExtra(EXTRA_CHANNEL_ID));
        } else if (EVENT_MESSAGE.equals(event)) {
            saveMessage(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION), customContent);
        } else if (EVENT_CLICK.equals(event)) {
            openMessage(context, customContent);
        }
    }

    /**
     * 保存新消息并通知主界面显示新消息图标
     */
    private void saveMessage(Context context, String title, String description, String customContent) {
        // Both "type" and "value" must be present in customContent; if either key is missing, the
        // JSON parse throws and nothing is stored or signalled.
        MyMessage myMessage = new MyMessage();
        try {
            JSONObject customJson = new JSONObject(customContent);
            myMessage.setMsgType(customJson.getString("type"));
            myMessage.setMsgValue(customJson.getString("value"));
        } catch (JSONException e) {
            Log.e("推送-PushReceiver", "消息内容解析错误:" + customContent);
            return;
        }
        myMessage.setMsgTitle(title);
        myMessage.setMsgContent(description);
        // The date is stored as text in Tool.simpleDateFormat's pattern, and state "0" marks the
        // message unread until openMessage sets "1".
        myMessage.setMsgDate(Tool.simpleDateFormat.format(new Date()));
        myMessage.setMsgState("0");
        // The helper is opened and closed within this call, so no database handle is held between
        // broadcasts.
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.insertMessage(myMessage);
        dbHelper.closeDb();
        // The signal is sent only after the row is written, so the icon never appears before its
        // message is in the database.
        MainActivity.myHandler.sendEmptyMessage(MainActivity.MyHandler.MSG_SHOW_NEW_MESSAGE_ICON);
    }

    /**
     * 点击通知：消息标为已读，打开对应界面
     */
    private void openMessage(Context context, String customContent) {
        try {
            // A parse failure skips only the read mark; the screen is still chosen below from the
            // same customContent.
            String value = new JSONObject(customContent).getString("value");
            DBHelper dbHelper = new DBHelper(context);
            dbHelper.updateMessageState(value, "1");
            dbHelper.closeDb();
        } catch (JSONException e) {
            Log.e("推送-PushReceiver", "点击通知-内容解析错误:" + customContent);
        }
        Intent intent = ActivityListManager.getPushClickIntent(context, customContent);
        // 解析失败或该类型消息无需跳转时是空的Intent
        if (intent.getComponent() != null) {
            // The flag is required because a receiver's Context is not an Activity, and the
            // platform refuses to start an activity from such a context without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 把推送的ChannelId绑定到用户
     */
    public static void updateChannelId(String channelId, String phone) {
        // Posts userChannelId and phone under the UPDATE_CHANNELID method; the empty callback
        // means neither success nor the server's reply has any effect here.
        StringRequestEntity entity = new StringRequestEntity(Communicate.RequestMethod.UPDATE_CHANNELID.getValue());
        entity.addData("userChannelId", channelId);
        entity.addData("phone", phone);
        Communicate.makeStringRequest(entity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String response) {
            }
        });
    }
}
