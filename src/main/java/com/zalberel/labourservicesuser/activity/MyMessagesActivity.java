/*
 * Lists the messages stored in the local database and reacts when one is tapped. The adapter is
 * created empty, the click and top-bar listeners are wired to it, and only then are the messages
 * read through DBHelper and handed to the adapter. Tapping a message routes by its type and then
 * marks it read, both in memory and in the database. The top bar's right button clears every
 * stored message after a confirmation dialog, or shows a tip when the list is already empty.
 * onResume and onPause report the screen's session to MobclickAgent.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solranex.mylibrary.common.CustomDialog;
import com.solranex.mylibrary.common.TopBar;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.adapter.MyMessagesAdapter;
import com.zalberel.labourservicesuser.model.MyMessage;
import com.zalberel.labourservicesuser.util.DBHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessagesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_messages);

        // The adapter is final so the anonymous listeners below can reach it; it holds no rows
        // until updateData runs at the end of onCreate.
        final MyMessagesAdapter adapter = new MyMessagesAdapter(this, new ArrayList<MyMessage>());
        ListView listView = (ListView) findViewById(R.id.lv_messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter at the tapped position, so it is the same object
                // the list is showing.
                MyMessage myMessage = (MyMessage) adapter.getItem(position);
                // The type is matched as a String: "1" opens the published-order screen with
                // msgValue as the order id, and any other type skips the routing and only reaches
                // the read-marking below.
                switch (myMessage.getMsgType()) {
                    case "1":
                        Intent intent = new Intent(MyMessagesActivity.this, PublishedOrderDetailActivity.class);
                        intent.putExtra("orderId", myMessage.getMsgValue());
                        startActivity(intent);
                        break;
                    case "2":
                        try {
                            JSONObject jsonObject = new JSONObject(myMessage.getMsgValue());
                            String url;
                            String content;
                            url = jsonObject.getString("imageUrl");
                            content = jsonObject.getString("content");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "3":
                        break;

                }


                // Runs for every tap, whatever the type: the in-memory state changes first so
                // notifyDataSetChanged redraws the row, and then the same state is written to the
                // database by the message id.
                myMessage.setMsgState("1");
                adapter.notifyDataSetChanged();
                // Each database use opens its own helper and closes it straight after the call.
                DBHelper dbHelper = new DBHelper(MyMessagesActivity.this);
                dbHelper.updateMessageState(myMessage.getId(), "1");
                dbHelper.closeDb();
            }
        });
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setOnRightBtnPressed(new TopBar.OnBtnPressed() {
            @Override
            public void onPressed() {
                // The adapter's row count decides between the confirmation dialog and the plain
                // tip.
                if (adapter.getCount() > 0) {
                    CustomDialog.newInstance("确认要清除所有消息？", getString(R.string.cancel), getString(R.string.ok), new CustomDialog.OnRightBtnClickListener() {
                        @Override
                        public void onRightBtnClicked() {
                            // Rows are deleted from the database before the adapter is emptied,
                            // and only when the dialog's right button is pressed.
                            DBHelper dbHelper = new DBHelper(MyMessagesActivity.this);
                            dbHelper.clearMessages();
                            dbHelper.closeDb();
                            adapter.updateData(new ArrayList<MyMessage>());
                        }
                    }).show(getFragmentManager(), "confirmDialog");
                } else {
                    CustomDialog.newInstance("已经没有消息了", getString(R.string.ok)).show(getFragmentManager(), "tipDialog");
                }
            }
        });
        // The initial load runs synchronously on the main thread, and its result replaces the
        // adapter's empty list.
        DBHelper dbHelper = new DBHelper(this);
        ArrayList<MyMessage> messageList = dbHelper.getMessages();
        dbHelper.closeDb();
        adapter.updateData(messageList);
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
