/*
 * Tests the push-message inbox from delivery to use: push imitates the push service by
 * broadcasting one event to PushReceiver, and pushMessage adds the title, description and JSON
 * custom content of a message event. The tests then check the main screen's message icon, the rows
 * of MyMessagesActivity, deleting and greying of read messages, and what tapping a row or a
 * notification starts. next reads the last activity started anywhere in the app from the
 * application shadow and builds it, so each step must start exactly the screen it names.
 * Rebuilding MyMessagesActivity shows that the inbox and read marks outlast a single screen.
 */
package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalberel.labourservicesuser.activity.BeEmployerActivity;
import com.zalberel.labourservicesuser.activity.MainActivity;
import com.zalberel.labourservicesuser.activity.MyMessagesActivity;
import com.zalberel.labourservicesuser.activity.PublishedOrderDetailActivity;
import com.zalberel.labourservicesuser.custom.ActivityListManager;
import com.zalberel.labourservicesuser.custom.PushReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MessagesTest extends AppTestBase {

    /** What the push service does: a broadcast of one event to the app's receiver. */
    private static void push(String event, Intent extras) {
        // setPackage limits the broadcast to this app's receivers, and the event extra tells
        // PushReceiver which kind of push this is.
        RuntimeEnvironment.getApplication().sendBroadcast(extras.setAction(PushReceiver.ACTION_PUSH)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushReceiver.EXTRA_EVENT, event));
        // The broadcast is delivered on the main looper, so the test gives the receiver a chance
        // to run before the next check.
        waitFor(() -> true);
    }

    private static void pushMessage(String title, String description, String customContent) {
        push(PushReceiver.EVENT_MESSAGE, new Intent().putExtra(PushReceiver.EXTRA_TITLE, title)
                .putExtra(PushReceiver.EXTRA_DESCRIPTION, description)
                .putExtra(PushReceiver.EXTRA_CUSTOM_CONTENT, customContent));
    }

    private static int messageIcon(MainActivity main) {
        // getCreatedFromResId returns the resource the icon was loaded from, which is how the
        // plain icon is told apart from the unread one.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_my_messages)).getDrawable()).getCreatedFromResId();
    }

    private static ListView inbox(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_messages);
    }

    private static TextView rowText(ListView lv, int row, int id) {
        // Builds the row view fresh from the adapter rather than reading views already on screen.
        return (TextView) lv.getAdapter().getView(row, null, lv).findViewById(id);
    }

    private static <T extends Activity> T next(Class<T> cls) {
        // The application shadow records starts from any activity or from the receiver, so it does
        // not matter which one started the screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void pushedOrderMessageShowsIconOpensOrderAndClears() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any push the icon shows no unread messages.
        assertEquals(R.mipmap.nav_mes, messageIcon(main));

        // Custom content of type 1 carries an order id as its value.
        pushMessage("新的用工信息", "住宅楼木工支模正在招人", "{\"type\":\"1\",\"value\":\"1001\"}");
        assertEquals(R.mipmap.nav_mes_n, messageIcon(main));

        main.findViewById(R.id.iv_my_messages).performClick();
        MyMessagesActivity messages = next(MyMessagesActivity.class);
        ListView lv = inbox(messages);
        // The pushed message is the only row in the inbox.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("新的用工信息", rowText(lv, 0, R.id.tv_title).getText().toString());
        assertEquals("住宅楼木工支模正在招人", rowText(lv, 0, R.id.tv_content).getText().toString());

        // A null view is enough here because the click listener is reached through the position.
        lv.performItemClick(null, 0, 0);
        PublishedOrderDetailActivity order = next(PublishedOrderDetailActivity.class);
        TextView job = (TextView) order.findViewById(R.id.tv_job);
        // Order details load asynchronously, so the test waits for a job name before comparing.
        waitFor(() -> job.getText().length() > 0);
        assertEquals("住宅楼木工支模", job.getText().toString());

        // The right title button comes from the library's layout, hence the library R class.
        messages.findViewById(com.solranex.mylibrary.R.id.ly_btn_right).performClick();
        // Shows the confirm dialog now so it can be found by its tag.
        messages.getFragmentManager().executePendingTransactions();
        DialogFragment confirm = (DialogFragment) messages.getFragmentManager().findFragmentByTag("confirmDialog");
        // Confirming deletes every message.
        confirm.getView().findViewById(R.id.tv_btn_right).performClick();
        assertEquals(0, lv.getAdapter().getCount());
        // A new inbox screen is empty too, so the deletion was stored and not only cleared from
        // this adapter.
        assertEquals(0, inbox(Robolectric.buildActivity(MyMessagesActivity.class).setup().get()).getAdapter().getCount());
    }

    /** A text message shows its value and greys once read; a message without JSON content is not kept. */
    @Test
    public void textMessageShowsItsValueAndReadMessagesStayGrey() {
        // For type 3 the value, not the description, becomes the row's content.
        pushMessage("系统通知", "通知", "{\"type\":\"3\",\"value\":\"明天有雨，请注意施工安全\"}");
        // Custom content that is not JSON is dropped, which the single row below confirms.
        pushMessage("坏消息", "没有自定义内容", "not json");
        MyMessagesActivity messages = Robolectric.buildActivity(MyMessagesActivity.class).setup().get();
        ListView lv = inbox(messages);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("明天有雨，请注意施工安全", rowText(lv, 0, R.id.tv_content).getText().toString());
        // An unread row's title is black.
        assertEquals(Color.BLACK, rowText(lv, 0, R.id.tv_title).getCurrentTextColor());

        lv.performItemClick(null, 0, 0);
        // A type 3 message opens no screen when tapped.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        lv = inbox(Robolectric.buildActivity(MyMessagesActivity.class).setup().get());
        // A new inbox screen shows the title in light grey, so the read mark was stored.
        assertEquals(Color.LTGRAY, rowText(lv, 0, R.id.tv_title).getCurrentTextColor());
    }

    /** A tapped notification marks its message read and opens MainActivity and then the order, or the order over an open screen. */
    @Test
    public void tappedNotificationMarksReadAndOpensOrder() {
        // With no screens in the activity list, a tapped notification must go through
        // MainActivity.
        ActivityListManager.finishAll();
        pushMessage("新的用工信息", "厂房砌筑瓦工", "{\"type\":\"1\",\"value\":\"1002\"}");
        push(PushReceiver.EVENT_CLICK, new Intent().putExtra(PushReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":\"1\",\"value\":\"1002\"}"));
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The order id travels to MainActivity in the value extra.
        assertEquals("1002", toMain.getStringExtra("value"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The tap already marked the message read, so the main screen shows no unread icon.
        assertEquals(R.mipmap.nav_mes, messageIcon(main));
        // MainActivity then opens the order detail with the id in orderId.
        assertEquals("1002", next(PublishedOrderDetailActivity.class).getIntent().getStringExtra("orderId"));

        // With a screen already open, the same tap opens the order directly without MainActivity.
        ActivityController<BeEmployerActivity> open = Robolectric.buildActivity(BeEmployerActivity.class).setup();
        push(PushReceiver.EVENT_CLICK, new Intent().putExtra(PushReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":\"1\",\"value\":\"1002\"}"));
        Intent toOrder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishedOrderDetailActivity.class.getName(), toOrder.getComponent().getClassName());
        assertEquals("1002", toOrder.getStringExtra("orderId"));
        open.pause().stop().destroy();
    }
}
