/*
 * Plain holder for one stored push message: an int id plus title, date, content, type, state and
 * value, all kept as strings. PushReceiver fills it from a push before inserting it. The static
 * getMessageClickIntent maps a type and value to the screen to open.
 */
package com.zalberel.labourservicesuser.model;

import android.app.Activity;
import android.content.Intent;

import com.zalberel.labourservicesuser.activity.PublishedOrderDetailActivity;

/**
 * 我的消息（mymessages表的一行）
 */
public class MyMessage {
    /**
     * PushReceiver does not set this id before insertion, so it stays 0 there.
     */
    private int id;
    private String msgTitle;
    private String msgDate;
    private String msgContent;
    private String msgType;
    /**
     * State "0" means unread and "1" means read, as PushReceiver writes them.
     */
    private String msgState;
    private String msgValue;

    /**
     * 应用运行时点击推送通知的跳转：类型"1"打开msgValue对应的订单，其他类型不跳转
     */
    public static Intent getMessageClickIntent(Activity current, String type, String value) {
        // Only type "1" leads to a screen: with value "42" it opens the order detail with orderId
        // "42". Any other type, including null, returns null, so callers must check the result.
        if ("1".equals(type)) {
            Intent intent = new Intent(current, PublishedOrderDetailActivity.class);
            intent.putExtra("orderId", value);
            return intent;
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgState() {
        return msgState;
    }

    public void setMsgState(String msgState) {
        this.msgState = msgState;
    }

    public String getMsgValue() {
        return msgValue;
    }

    public void setMsgValue(String msgValue) {
        this.msgValue = msgValue;
    }
}
