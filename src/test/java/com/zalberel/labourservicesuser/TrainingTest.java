/*
 * Robolectric tests of the training screens, run against the test server from AppTestBase. They
 * cover the article list with paging, the course list reached through the enrol banner, the
 * article body with text and image blocks, sharing to WeChat, and enrolling in a course.
 * Robolectric only records the activities a click starts, so each test takes the next started
 * intent from the shadow and builds the next screen from it by hand. Loads are asynchronous, so
 * every check that depends on one waits through waitFor. The row helpers turn a row index into an
 * adapter position by adding the list's header count.
 */
package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.RecordingWXAPI;
import com.zalberel.labourservicesuser.activity.MainActivity;
import com.zalberel.labourservicesuser.activity.TrainingActivity;
import com.zalberel.labourservicesuser.activity.TrainingArticleActivity;
import com.zalberel.labourservicesuser.activity.TrainingEnrollActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class TrainingTest extends AppTestBase {

    /**
     * The same ListView shows the articles and the courses. It can be null before the fragment is
     * attached, which is why waitForRows checks for null first.
     */
    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.xlv_training);
    }

    /** Waits until the list of the shown fragment holds n rows. */
    private static ListView waitForRows(Activity activity, int n) {
        // The final minus one leaves out the load-more row at the end. With h headers and 10
        // articles the adapter holds 10 + h + 1 items, and (10 + h + 1) - h - 1 = 10.
        waitFor(() -> list(activity) != null && list(activity).getAdapter() != null
                && list(activity).getAdapter().getCount() - list(activity).getHeaderViewsCount() - 1 == n);
        return list(activity);
    }

    /** The text of view id in row index (after the header), as the adapter draws it. */
    private static String rowText(ListView lv, int index, int id) {
        // A null convertView makes the adapter inflate a fresh row, so the text read is what
        // getView sets for that item.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void clickRow(ListView lv, int index) {
        int position = lv.getHeaderViewsCount() + index;
        // Passing the drawn row, the header-adjusted position and the adapter id gives the item
        // listener the same arguments a real tap would.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getItemIdAtPosition(position));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private TrainingArticleActivity openFirstArticle() {
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        ListView lv = waitForRows(training, 10);
        clickRow(lv, 0);
        // The click only records this intent; nothing is launched until the test builds the
        // activity from it.
        Intent intent = shadowOf(training).getNextStartedActivity();
        assertEquals(TrainingArticleActivity.class.getName(), intent.getComponent().getClassName());
        TrainingArticleActivity article = Robolectric.buildActivity(TrainingArticleActivity.class, intent).setup().get();
        ListView contents = (ListView) article.findViewById(R.id.lv_contents);
        // The first article's body has three blocks. Waiting for them ensures that the callers see
        // a loaded article.
        waitFor(() -> contents.getAdapter() != null && contents.getAdapter().getCount() == 3);
        return article;
    }

    /** Opens training, switches to the course list and opens course index, as the fragment starts it. */
    private TrainingEnrollActivity openCourse(int index) {
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        waitForRows(training, 10);
        // The banner switches the fragment from articles to courses.
        training.findViewById(R.id.ly_check_enroll_list).performClick();
        ListView lv = waitForCourses(training);
        clickRow(lv, index);
        // The course is started for a result, so a test can later hand RESULT_OK back to the
        // training screen.
        ShadowActivity.IntentForResult started = shadowOf(training).getNextStartedActivityForResult();
        TrainingEnrollActivity course = Robolectric.buildActivity(TrainingEnrollActivity.class, started.intent).setup().get();
        // The quota text is filled only when the course details arrive. Matching the prefix works
        // whatever number is left.
        waitFor(() -> text(course, R.id.tv_quota).startsWith("剩余名额"));
        return course;
    }

    /** Waits until the course list (whose banner stays hidden) has replaced the articles. */
    private static ListView waitForCourses(TrainingActivity training) {
        // The banner is hidden only while courses are shown. Waiting for that first makes sure the
        // three rows counted next are courses and not articles still on screen.
        waitFor(() -> training.findViewById(R.id.ly_check_enroll_list).getVisibility() == View.GONE);
        return waitForRows(training, 3);
    }

    @Test
    public void mainScreenTrainingTabOpensTraining() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ly_label1 is the tab that starts the training screen.
        main.findViewById(R.id.ly_label1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), intent.getComponent().getClassName());
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class, intent).setup().get();
        assertEquals("高处作业安全须知", rowText(waitForRows(training, 10), 0, R.id.tv_title));
    }

    @Test
    public void articlesListAndOneOpens() {
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        ListView lv = waitForRows(training, 10);
        assertEquals("高处作业安全须知", rowText(lv, 0, R.id.tv_title));
        assertEquals("2025-01-08 09:00:00", rowText(lv, 0, R.id.tv_date));
        assertEquals("如何读懂劳务合同", rowText(lv, 2, R.id.tv_title));
        // Loading more appends the second page, the last one.
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        waitForRows(training, 11);
        assertEquals("工伤认定与申请", rowText(lv, 10, R.id.tv_title));
        // Courses with places left: 1 and 2.
        assertEquals(View.VISIBLE, training.findViewById(R.id.ly_check_enroll_list).getVisibility());
        assertEquals("您有2个培训课程可报名，点击查看", text(training, R.id.tv_enroll_tip));
        // After the course list and back, the articles start again from the first page.
        training.findViewById(R.id.ly_check_enroll_list).performClick();
        waitForCourses(training);
        // The top bar's left button comes from the library's layout. In the course list it returns
        // to the articles instead of closing the screen.
        training.findViewById(com.solranex.mylibrary.R.id.ly_btn_left).performClick();
        // The articles are fetched again from page one, so there are 10 rows, not the 11 shown
        // before.
        lv = waitForRows(training, 10);
        assertEquals("高处作业安全须知", rowText(lv, 0, R.id.tv_title));

        // Row 1 carries id "2". The intent carries the id, the title and a share URL built from
        // the server base.
        clickRow(lv, 1);
        Intent intent = shadowOf(training).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("articleId"));
        assertEquals("冬季施工防冻指南", intent.getStringExtra("articleTitle"));
        assertEquals(server.baseUrl() + "/article/2.html", intent.getStringExtra("shareUrl"));

        TrainingArticleActivity article = Robolectric.buildActivity(TrainingArticleActivity.class, intent).setup().get();
        assertEquals("冬季施工防冻指南", text(article, R.id.tv_title));
        ListView contents = (ListView) article.findViewById(R.id.lv_contents);
        // Two blocks are expected: a text block, then an image block.
        waitFor(() -> contents.getAdapter() != null && contents.getAdapter().getCount() == 2);
        View first = contents.getAdapter().getView(0, null, contents);
        // The text is trimmed because the row may wrap it in whitespace.
        assertEquals("混凝土浇筑后应及时覆盖保温。", ((TextView) first.findViewById(R.id.tv_content)).getText().toString().trim());
        // The image block is loaded from the server's upload folder.
        View image = contents.getAdapter().getView(1, null, contents);
        // Volley's ImageLoader hands the bitmap over after a short delay on the main looper.
        waitFor(() -> {
            // Each poll moves the main looper's clock on by 100 ms, so delayed posts can run. A
            // hidden progress bar means the image has been delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.findViewById(R.id.processBar).getVisibility() == View.GONE;
        });
        assertNotNull(((ImageView) image.findViewById(R.id.iv_image)).getDrawable());
        // An image block hides its text view.
        assertEquals(View.GONE, image.findViewById(R.id.tv_content).getVisibility());
    }

    @Test
    public void articleSharesToWeChatFriendsAndMoments() {
        TrainingArticleActivity article = openFirstArticle();
        String url = server.baseUrl() + "/article/1.html";

        // Choice 0 sends to a chat (WXSceneSession) and choice 1 to moments (WXSceneTimeline). The
        // row index in the popup equals the choice.
        for (int choice = 0; choice < 2; choice++) {
            // Cleared every round so that the request from round 0 cannot satisfy the checks in
            // round 1.
            RecordingWXAPI.lastReq = null;
            ((com.solranex.mylibrary.common.TopBar) article.findViewById(R.id.top_bar)).getRightButtonLayout().performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            ListView choices = (ListView) popup.getContentView().findViewById(com.solranex.mylibrary.R.id.lv_selections);
            assertEquals(choice == 0 ? "微信" : "朋友圈", choices.getAdapter().getItem(choice));
            // A null view is passed, so the selection listener must work from the position alone.
            choices.performItemClick(null, choice, choice);
            // Picking a target must close the popup before the request is checked.
            assertTrue(!popup.isShowing());

            SendMessageToWX.Req req = (SendMessageToWX.Req) RecordingWXAPI.lastReq;
            assertEquals(choice == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertEquals("培训文章", req.message.title);
            assertEquals("高处作业安全须知", req.message.description);
            assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // The shared message must carry a non-empty thumbnail.
            assertTrue(req.message.thumbData.length > 0);
        }
    }

    @Test
    public void backLeavesCourseListForArticlesThenCloses() {
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        waitForRows(training, 10);
        training.findViewById(R.id.ly_check_enroll_list).performClick();
        ListView lv = waitForCourses(training);
        assertEquals("建筑电工上岗培训", rowText(lv, 0, R.id.tv_title));

        training.findViewById(com.solranex.mylibrary.R.id.ly_btn_left).performClick();
        // Back in the course list only returns to the articles: the banner shows again and the
        // activity stays alive. Only the next back press finishes it.
        waitFor(() -> training.findViewById(R.id.ly_check_enroll_list).getVisibility() == View.VISIBLE);
        assertTrue(!training.isFinishing());
        training.onBackPressed();
        assertTrue(training.isFinishing());
    }

    @Test
    public void courseOpensAndEnrols() {
        // Enrolling needs a logged-in user.
        login("13800000001", "123456");
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        waitForRows(training, 10);
        training.findViewById(R.id.ly_check_enroll_list).performClick();
        ListView lv = waitForCourses(training);
        assertEquals("开课日期：2025-03-01 09:00", rowText(lv, 0, R.id.tv_date));
        assertEquals("剩余名额：20", rowText(lv, 0, R.id.tv_quota));
        clickRow(lv, 0);
        ShadowActivity.IntentForResult started = shadowOf(training).getNextStartedActivityForResult();
        // Row 0 is the course with id "1"; the course screen receives it as trainingEnrollId.
        assertEquals("1", started.intent.getStringExtra("trainingEnrollId"));

        TrainingEnrollActivity course = Robolectric.buildActivity(TrainingEnrollActivity.class, started.intent).setup().get();
        // The wait is for the full text because the prefix may already be there before the details
        // load.
        waitFor(() -> text(course, R.id.tv_quota).equals("剩余名额：20"));
        assertEquals("建筑电工上岗培训", text(course, R.id.tv_title));
        assertEquals("沈阳市建筑职业培训中心", text(course, R.id.tv_institutionName));
        assertEquals("培训地址：沈阳市和平区文化路12号", text(course, R.id.tv_address));
        course.findViewById(R.id.tv_enroll).performClick();
        // After a successful enrolment the screen reloads the course, and the places left drop
        // from 20 to 19.
        waitFor(() -> text(course, R.id.tv_quota).equals("剩余名额：19"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK is how the training screen learns that it must reload its course list.
        assertEquals(Activity.RESULT_OK, shadowOf(course).getResultCode());

        // Back in the list, the result reloads it with the place taken.
        shadowOf(training).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The reload is asynchronous, so the test waits for row 0 to show the place taken.
        waitFor(() -> rowText(list(training), 0, R.id.tv_quota).equals("剩余名额：19"));
    }

    @Test
    public void enrollRefusedShowsServerMessage() {
        login("13800000001", "123456");
        // Course index 2 has no places left.
        TrainingEnrollActivity course = openCourse(2);
        assertEquals("剩余名额：0", text(course, R.id.tv_quota));
        course.findViewById(R.id.tv_enroll).performClick();
        // The refusal comes from the server and is shown as a toast. The result stays
        // RESULT_CANCELED and the screen stays open, so the list is not reloaded.
        waitFor(() -> "该课程名额已满".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(course).getResultCode());
        assertTrue(!course.isFinishing());
    }
}
