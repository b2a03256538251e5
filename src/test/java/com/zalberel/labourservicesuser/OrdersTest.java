/*
 * Drives the order screens end to end under Robolectric: a published order's details, grabbing it
 * while logged out and logged in, the user's own orders split into an unfinished and a finished
 * page, an employer's profile and review list, and writing a review. Small helpers read view text,
 * find each page's ListView among the support fragments, count and build rows past the header
 * views, and read which resource a row's state icon was made from. Each next screen is built by
 * hand from the intent the previous screen started, so steps run in the order a user reaches them.
 * Several tests assert on data an earlier step in the same test changed on the server, such as a
 * place taken or a review stored.
 */
package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalberel.labourservicesuser.activity.CommentMyOrderActivity;
import com.zalberel.labourservicesuser.activity.CommentaryOfCompanyActivity;
import com.zalberel.labourservicesuser.activity.CompanyInfoActivity;
import com.zalberel.labourservicesuser.activity.LoginActivity;
import com.zalberel.labourservicesuser.activity.MyOrderDetailActivity;
import com.zalberel.labourservicesuser.activity.MyOrdersActivity;
import com.zalberel.labourservicesuser.activity.PublishedOrderDetailActivity;
import com.zalberel.labourservicesuser.fragment.MyOrdersFragment;
import com.zalberel.labourservicesuser.model.MyOrder;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTestBase {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same read on a row built directly by an adapter, which belongs to no activity window.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens an order as a job-list row does and waits until it is shown. */
    private static PublishedOrderDetailActivity openOrder(String orderId) {
        Intent intent = new Intent().putExtra("orderId", orderId);
        PublishedOrderDetailActivity activity = Robolectric.buildActivity(PublishedOrderDetailActivity.class, intent).setup().get();
        // Loading is asynchronous, so this returns once the job title is filled in or once the
        // screen has chosen to close, which is how an unknown order id ends.
        waitFor(() -> text(activity, R.id.tv_job).length() > 0 || activity.isFinishing());
        return activity;
    }

    /** Taps grab and confirms in the dialog. */
    private static void grab(Activity activity) {
        activity.findViewById(R.id.iv_grab_order).performClick();
        // Committing the pending transaction makes the dialog findable by tag and gives it a view;
        // without it the lookup below returns null and the test fails with NullPointerException.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("customDialog");
        dialog.getView().findViewById(R.id.tv_btn_right).performClick();
    }

    /**
     * Label index 0 is the unfinished page and 1 the finished page, as the tests use them. Returns
     * null while no matching fragment has a view yet, which openMyOrders waits out.
     */
    private static ListView ordersList(MyOrdersActivity activity, int labelIndex) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrdersFragment && f.getArguments().getInt("labelIndex") == labelIndex && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.xlv_my_orders);
            }
        }
        return null;
    }

    private static int rows(ListView lv) {
        // The adapter count includes header views and one trailing footer item, which are removed
        // here. Example: one header, three orders and the footer give 5 - 1 - 1 = 3.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - 1;
    }

    private static View row(ListView lv, int index) {
        // Index counts from the first order, so the header count is added to reach the adapter
        // position; a null convertView makes the adapter inflate a fresh row.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
    }

    private static int stateImage(View row) {
        // Uses Robolectric's shadow to get the resource id the drawable was created from, so tests
        // compare against R.mipmap constants instead of pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId();
    }

    /** Opens my orders and waits until both pages hold their rows. */
    private static MyOrdersActivity openMyOrders(int unfinished, int finished) {
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        // Waiting only for the lists to exist would let assertions run before the server's answer
        // filled them, so the expected row counts are part of the condition.
        waitFor(() -> ordersList(activity, 0) != null && ordersList(activity, 1) != null
                && rows(ordersList(activity, 0)) == unfinished && rows(ordersList(activity, 1)) == finished);
        return activity;
    }

    /** A finger tap on a child of the list, as the touch system delivers it. */
    private static void tap(ListView lv, View child) {
        // Child left and top are relative to the list, so this is the child's centre in the
        // coordinates the list's touch handling expects.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at one point 50 ms apart read as a tap, not a scroll or long press. Unlike
        // performItemClick, this lets the list itself decide whether the touched child is
        // clickable.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The list posts its click to the main looper; idling a second lets that and any delayed
        // press handling run before the test checks for a started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void clickRow(ListView lv, int index) {
        // performItemClick takes the adapter position, headers included; the same value is passed
        // as the item id.
        int position = lv.getHeaderViewsCount() + index;
        lv.performItemClick(row(lv, index), position, position);
    }

    @Test
    public void orderFromTheJobListShowsItsDetails() {
        PublishedOrderDetailActivity activity = openOrder("1001");
        assertEquals("住宅楼木工支模", text(activity, R.id.tv_job));
        assertEquals("用工方：沈阳宏达建筑工程有限公司", text(activity, R.id.tv_employer));
        assertEquals("用工地址：辽宁省 沈阳市 浑南区创新路19号", text(activity, R.id.tv_work_address));
        assertEquals("招聘人数：10", text(activity, R.id.tv_number_total));
        // Before any grab, 6 of the 10 places are left; the logged-in grab test later expects 5.
        assertEquals("剩余人数：6", text(activity, R.id.tv_number_left));
        assertEquals("日结：350元/天", text(activity, R.id.tv_money));
        assertEquals("负责高层住宅支模，自带工具，有三年以上经验。", text(activity, R.id.tv_job_description));
    }

    @Test
    public void grabbingWhileLoggedOutOpensLogin() {
        PublishedOrderDetailActivity activity = openOrder("1001");
        grab(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen stays open underneath the login screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grabbingWhileLoggedInOpensMyOrderDetailAndTakesAPlace() {
        login("13800000002", "000002");
        PublishedOrderDetailActivity activity = openOrder("1001");
        grab(activity);
        // The screen finishes only after a successful grab, so waiting on that puts the toast and
        // intent checks after the server's answer.
        waitFor(activity::isFinishing);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric records started intents without launching them, so the next screen is built
        // from the recorded intent.
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, next).setup().get();
        waitFor(() -> text(detail, R.id.tv_job).length() > 0);
        assertEquals("住宅楼木工支模", text(detail, R.id.tv_job));
        assertEquals("招聘人数：10", text(detail, R.id.tv_number));

        // Reopening the same order shows one place fewer (6 to 5), and the order now appears as
        // this user's only unfinished order.
        assertEquals("剩余人数：5", text(openOrder("1001"), R.id.tv_number_left));
        ListView unfinished = ordersList(openMyOrders(1, 0), 0);
        assertEquals("住宅楼木工支模", text(row(unfinished, 0), R.id.tv_order_name));
        assertEquals(R.mipmap.order_pic_002, stateImage(row(unfinished, 0)));
    }

    @Test
    public void grabbingAnOrderTwiceIsRefused() {
        login("13800000001", "123456");
        // This user already holds order 1003 (the unfinished row in the my-orders test), so the
        // grab is refused with a toast and no screen is started.
        PublishedOrderDetailActivity mine = openOrder("1003");
        grab(mine);
        waitFor(() -> "您已抢过该订单".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(mine).getNextStartedActivity());
        assertFalse(mine.isFinishing());
    }

    @Test
    public void unknownOrderOrCompanyClosesItsScreen() {
        // openOrder returns as soon as the screen is finishing, so no further wait is needed here.
        PublishedOrderDetailActivity order = openOrder("9999");
        assertTrue(order.isFinishing());
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());

        CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class,
                new Intent().putExtra("companyId", "99")).setup().get();
        // An unknown company id likewise shows a toast and closes its screen, here after an
        // asynchronous wait.
        waitFor(company::isFinishing);
        assertEquals("企业不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersShowEachOrderUnderItsPageAndState() {
        login("13800000001", "123456");
        MyOrdersActivity activity = openMyOrders(1, 2);
        View working = row(ordersList(activity, 0), 0);
        assertEquals("钢筋绑扎", text(working, R.id.tv_order_name));
        assertEquals("用工单位：沈阳宏达建筑工程有限公司", text(working, R.id.tv_employer));
        assertEquals(R.mipmap.order_pic_002, stateImage(working));

        ListView finished = ordersList(activity, 1);
        assertEquals("模板拆除", text(row(finished, 0), R.id.tv_order_name));
        // The two finished orders carry different state icons; reviewing the second one, as the
        // review test does, turns its icon into the first one's.
        assertEquals(R.mipmap.order_pic_005, stateImage(row(finished, 0)));
        assertEquals("商铺水电改造", text(row(finished, 1), R.id.tv_order_name));
        assertEquals(R.mipmap.order_pic_004, stateImage(row(finished, 1)));

        // The tip above the unfinished orders is no order: tapping it opens nothing.
        ListView unfinished = ordersList(activity, 0);
        // ListView children are numbered from the first visible position, so the last header is
        // child headerCount - 1 - firstVisiblePosition. Example: two headers with the list
        // scrolled to the top gives child 1.
        tap(unfinished, unfinished.getChildAt(unfinished.getHeaderViewsCount() - 1 - unfinished.getFirstVisiblePosition()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A row not waiting for review opens its detail.
        clickRow(ordersList(activity, 0), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("orderId"));
    }

    @Test
    public void callingTheEmployerOpensTheDialer() {
        login("13800000001", "123456");
        MyOrdersActivity activity = openMyOrders(1, 2);
        row(ordersList(activity, 1), 1).findViewById(R.id.iv_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: Uri only opens the dialer with the number filled in; it places
        // no call.
        assertEquals("tel:02488880002", dial.getDataString());
    }

    @Test
    public void employerProfileAndItsReviews() {
        CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class,
                new Intent().putExtra("companyId", "2")).setup().get();
        waitFor(() -> text(company, R.id.tv_name).length() > 0);
        assertEquals("辽宁众力劳务派遣有限公司", text(company, R.id.tv_name));
        assertEquals("用工单位性质:劳务公司", text(company, R.id.tv_info));
        assertEquals("用工次数98次，综合评分4.3分", text(company, R.id.tv_work_count_and_score));
        assertEquals(5f, ((RatingBar) company.findViewById(R.id.rb_stars_1)).getRating(), 0.01f);
        // Hidden in this company's profile, and the licence icon below shows the no-licence image.
        assertEquals(View.GONE, company.findViewById(R.id.tv_built_constructions1).getVisibility());
        assertEquals(R.mipmap.mes_icon_no, shadowOf(((ImageView) company.findViewById(R.id.iv_company_qualification_licence))
                .getDrawable()).getCreatedFromResId());

        company.findViewById(R.id.tv_check_more_commentary).performClick();
        Intent next = shadowOf(company).getNextStartedActivity();
        CommentaryOfCompanyActivity reviews = Robolectric.buildActivity(CommentaryOfCompanyActivity.class, next).setup().get();
        ListView lv = (ListView) reviews.findViewById(R.id.xlv_commentary);
        // Company 2 has a single review when this test runs.
        waitFor(() -> rows(lv) == 1);
        assertEquals("辽宁众力劳务派遣有限公司", text(reviews, R.id.tv_name));
        assertEquals("用工次数98次，综合评分4.3分", text(reviews, R.id.tv_work_count_and_score));
        assertEquals("活不累，结算及时。", text(row(lv, 0), R.id.tv_content));
        assertEquals("2024-10-02 12:00:00", text(row(lv, 0), R.id.tv_time));
        // A page shorter than ten offers no more.
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertEquals(View.GONE, ((ViewGroup) footer).getChildAt(0).getVisibility());

        // A full page does: loading more appends the next one.
        CommentaryOfCompanyActivity more = Robolectric.buildActivity(CommentaryOfCompanyActivity.class,
                new Intent().putExtra("companyId", "3")).setup().get();
        ListView all = (ListView) more.findViewById(R.id.xlv_commentary);
        waitFor(() -> rows(all) == 10);
        // Company 3's first page is full, so clicking the footer requests the next page, which
        // adds one review (10 to 11).
        all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all).performClick();
        waitFor(() -> rows(all) == 11);
    }

    @Test
    public void reviewingAFinishedOrderMovesItOutOfToReview() {
        login("13800000001", "123456");
        MyOrdersActivity activity = openMyOrders(1, 2);
        ListView finished = ordersList(activity, 1);
        clickRow(finished, 1);
        // Unlike the unfinished row, this finished row waits for review, so the click starts the
        // review screen for a result, passing the order as the parcelable "myOrder" extra.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommentMyOrderActivity.class.getName(), forResult.intent.getComponent().getClassName());
        MyOrder order = forResult.intent.getParcelableExtra("myOrder");
        assertEquals("1005", order.getOrderId());

        CommentMyOrderActivity comment = Robolectric.buildActivity(CommentMyOrderActivity.class, forResult.intent).setup().get();
        assertEquals("辽宁众力劳务派遣有限公司", text(comment, R.id.tv_name));
        int[] stars = {R.id.fsv_stars_0, R.id.fsv_stars_1, R.id.fsv_stars_2, R.id.fsv_stars_3};
        int[] tapped = {com.solranex.mylibrary.R.id.iv_star1, com.solranex.mylibrary.R.id.iv_star3,
                com.solranex.mylibrary.R.id.iv_star3, com.solranex.mylibrary.R.id.iv_star3};
        // One tap per star view; as the average check at the end shows, these taps give the scores
        // 2, 4, 4 and 4.
        for (int i = 0; i < 4; i++) comment.findViewById(stars[i]).findViewById(tapped[i]).performClick();
        ((EditText) comment.findViewById(R.id.et_content)).setText("老板实在，工钱痛快");
        comment.findViewById(R.id.tv_submit).performClick();
        waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The screen sets RESULT_OK and finishes only after the server accepted the review.
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());

        // The result is handed back by hand; the orders screen then reloads, and the test waits
        // until the reviewed row shows the reviewed icon.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        waitFor(() -> stateImage(row(ordersList(activity, 1), 1)) == R.mipmap.order_pic_005);
        assertEquals(R.mipmap.order_pic_005, stateImage(row(ordersList(activity, 1), 0)));

        // The review reached the employer with its four scores (2, 4, 4, 4: 3.5 on average).
        Intent reviewsIntent = new Intent().putExtra("companyId", "2");
        CommentaryOfCompanyActivity reviews = Robolectric.buildActivity(CommentaryOfCompanyActivity.class, reviewsIntent).setup().get();
        ListView lv = (ListView) reviews.findViewById(R.id.xlv_commentary);
        // The new review is listed first, ahead of the company's existing one.
        waitFor(() -> rows(lv) == 2);
        assertEquals("老板实在，工钱痛快", text(row(lv, 0), R.id.tv_content));
        assertEquals(3.5f, ((RatingBar) row(lv, 0).findViewById(R.id.rb_stars)).getRating(), 0.01f);
    }

    @Test
    public void aRefusedReviewKeepsTheScreenOpen() {
        login("13800000001", "123456");
        // An order built in the test with only its id and company id; order 1006 has already been
        // reviewed, so the server refuses it.
        MyOrder order = new MyOrder();
        order.setOrderId("1006");
        order.setCompanyId("1");
        CommentMyOrderActivity comment = Robolectric.buildActivity(CommentMyOrderActivity.class,
                new Intent().putExtra("myOrder", order)).setup().get();
        comment.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(comment.isFinishing());
        // The result code stays RESULT_CANCELED, the default, so the calling list would not
        // reload.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(comment).getResultCode());
    }
}
