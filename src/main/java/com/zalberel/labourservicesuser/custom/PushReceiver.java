package com.zalberel.labourservicesuser.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

/**
 * 推送消息接收
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * 把推送的ChannelId绑定到用户
     */
    public static void updateChannelId(String channelId, String phone) {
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
