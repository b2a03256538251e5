/*
 * Prints a walk through the app's start rather than asserting anything. It runs LauncherActivity
 * twice against the backend replacement, passing through GuideActivity when that comes next, and
 * then goes into MainActivity. There it waits for the order list or its empty text, and briefly
 * for a dialog tagged customDialog. The visible text of each screen it reaches is written to
 * standard output.
 */
package com.zalberel.labourservicesuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.zalberel.labourservicesuser.activity.GuideActivity;
import com.zalberel.labourservicesuser.activity.LauncherActivity;
import com.zalberel.labourservicesuser.activity.MainActivity;

import me.maxwin.view.XListView;

/**
 * The start (mvn -B test -Pstart): the backend replacement on 127.0.0.1, then the app under
 * Robolectric from LauncherActivity, twice (a first start and a later one), printing what each
 * screen it reaches shows.
 */
public class LauncherStart extends AppTestBase {

    @Test
    public void start() {
        say("后端替代服务：" + server.actionUrl());
        run("第一次启动");
        run("再次启动");
    }

    private void run(String title) {
        say("");
        say("======== " + title + " ========");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        say("[启动页] " + launcher.getString(R.string.app_name));
        waitFor(launcher::isFinishing);                       // the 2 s timer has started the next screen
        Intent next = shadowOf(launcher).getNextStartedActivity();

        // Only the class name is checked: the guide is walked through, and any other target is
        // handed straight to MainActivity.
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
            int count = pager.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                // Pages switch without animation, so each page is current before its line is
                // printed.
                pager.setCurrentItem(i, false);
                say("[引导页] 第" + (i + 1) + "/" + count + "页");
            }
            say("[引导页] 向左滑过最后一页");
            // A fake drag of -200 pixels pulls the pager left past its last page; the guide's
            // reaction is then awaited as the activity finishing.
            pager.beginFakeDrag();
            pager.fakeDragBy(-200);
            pager.endFakeDrag();
            waitFor(guide::isFinishing);
            next = shadowOf(guide).getNextStartedActivity();
        }

        // MainActivity is built from the Intent the previous screen started, so its extras reach
        // the main screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        XListView list = (XListView) main.findViewById(R.id.xlv_orders);
        // XListView wraps its adapter with header and footer views; the wrapped adapter counts
        // only the order rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Either rows or a visible empty text shows that the list request has been answered.
        waitFor(() -> rows.getCount() > 0 || main.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        long end = System.currentTimeMillis() + 2000;         // the update check answers about now too
        // This allows up to 2 s more for the dialog. waitFor(() -> true) only runs its final idle
        // of the main looper, without sleeping, and with no dialog the loop ends at the deadline.
        while (main.getFragmentManager().findFragmentByTag("customDialog") == null && System.currentTimeMillis() < end) {
            waitFor(() -> true);
        }

        say("[主界面] 城市：" + text(main, R.id.tv_city)
                + "　标签：" + text(main, R.id.tv_label_text0) + " / " + text(main, R.id.tv_label_text1)
                + " / " + text(main, R.id.tv_label_text2) + " / " + text(main, R.id.tv_label_text3));
        say("[主界面] 侧栏：" + text(main, R.id.tv_login));
        say("[主界面] 条件：" + text(main, R.id.tv_industry) + " / " + text(main, R.id.tv_craft) + " / 日期（新的在前）");
        if (rows.getCount() == 0) {
            say("[主界面] " + text(main, R.id.tv_nodata));
        }
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is inflated afresh with a null convertView, outside the list's own layout
            // pass.
            View row = rows.getView(i, null, list);
            say("[主界面] " + (i + 1) + ". " + text(row, R.id.tv_job) + "（" + text(row, R.id.tv_time) + "）"
                    + text(row, R.id.tv_company) + "，" + text(row, R.id.tv_grade) + "，" + text(row, R.id.tv_money)
                    + "，" + text(row, R.id.tv_number_total) + "，" + text(row, R.id.tv_number_left)
                    + "，" + text(row, R.id.tv_address));
        }
        Fragment dialog = main.getFragmentManager().findFragmentByTag("customDialog");
        // The dialog's view may not exist yet, in which case nothing is printed for it.
        if (dialog != null && dialog.getView() != null) {
            say("[对话框] " + text(dialog.getView(), R.id.tv_title) + "　" + text(dialog.getView(), R.id.tv_content).replace("\n", " "));
        }
        controller.pause().stop().destroy();                 // stops the list's reload timer
    }

    /**
     * Both text helpers assume the id exists and is a TextView; a missing view throws.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void say(String s) {
        System.out.println(s);
    }
}
