/*
 * Drives the app's start-up and its job list through Robolectric: the launcher's timer, the
 * first-run guide, paging, the industry, craft and date filters, choosing a city, reloads and a
 * location fix. Each list check goes through assertShows, which turns expected order ids into job
 * names via JOBS and polls the list until they match, so asynchronous loading does not make the
 * tests flaky. The main field is shared by the helpers, so openMain, or a test's own build of
 * MainActivity, must run before list, pick, loadMore or chooseCity. The geocoder shadow makes
 * every reverse lookup answer 大连市.
 */
package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import com.solranex.mylibrary.common.Tool;
import com.zalberel.labourservicesuser.activity.GuideActivity;
import com.zalberel.labourservicesuser.activity.LauncherActivity;
import com.zalberel.labourservicesuser.activity.MainActivity;
import com.zalberel.labourservicesuser.activity.SimpleSelectCityActivity;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.fragment.EmploymentInformationFragment;

import me.maxwin.view.XListView;

/**
 * Registers the geocoder shadow for every test in this class, so any reverse lookup made while
 * these tests run gets the same single address.
 */
@Config(shadows = MainScreenTest.DalianGeocoder.class)
public class MainScreenTest extends AppTestBase {

    /** The device's geocoding service: every position is in 大连市. */
    @Implements(Geocoder.class)
    public static class DalianGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("大连市");
            // The list is immutable, so the caller can read it but cannot add to it.
            return Collections.singletonList(address);
        }
    }

    /** Job names of the seed orders, by order id 1001 + index. */
    private static final String[] JOBS = {"住宅楼木工支模", "厂房砌筑瓦工", "钢筋绑扎", "新房墙面刷漆", "商铺水电改造", "模板拆除",
            "仓库货物装卸", "外墙保温瓦工", "办公室水电安装", "长期钢筋工", "家具搬运", "木门油漆", "码头钢筋工", "市政道路瓦工", "港区货物装卸"};

    /**
     * Maps order ids to expected job names in the given order, with id 1001 at index 0; jobs(1013,
     * 1015) gives 码头钢筋工 then 港区货物装卸, no arguments give an empty list, and an id outside 1001 to
     * 1015 throws ArrayIndexOutOfBoundsException.
     */
    private static List<String> jobs(int... orderIds) {
        List<String> l = new ArrayList<>();
        for (int id : orderIds) l.add(JOBS[id - 1001]);
        return l;
    }

    /**
     * Set by openMain or directly by a test, and read by every list and dialog helper below.
     */
    private MainActivity main;

    private XListView list() {
        return (XListView) main.findViewById(R.id.xlv_orders);
    }

    /**
     * Reads only order rows: the cast assumes the ListView has wrapped its adapter because it has
     * header or footer views, and the wrapped adapter's count leaves those views out. Each row is
     * built fresh with getView and no recycled view, and its tv_job text is taken.
     */
    private List<String> shownJobs() {
        XListView xlv = list();
        ListAdapter adapter = ((HeaderViewListAdapter) xlv.getAdapter()).getWrappedAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            l.add(((TextView) adapter.getView(i, null, xlv).findViewById(R.id.tv_job)).getText().toString());
        }
        return l;
    }

    /** Runs the main looper until the list shows these orders (or 10 s pass), then compares. */
    private void assertShows(int... orderIds) {
        // The deadline uses wall-clock time, so a slow background load still gets 10 s in total
        // rather than a fixed number of polls.
        long end = System.currentTimeMillis() + 10000;
        // Compares ordered lists, so both the orders shown and their sort order must match before
        // the loop stops.
        while (!shownJobs().equals(jobs(orderIds)) && System.currentTimeMillis() < end) {
            // The condition is already true, so this call is made only for the work waitFor does
            // before checking it, which lets posted results reach the list.
            waitFor(() -> true);
            try {
                // Gives background loading threads a short real pause between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Asserting after the loop, rather than failing inside it, reports the expected and shown
        // job lists side by side when the deadline passes.
        assertEquals(jobs(orderIds), shownJobs());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void openMain() {
        // setup takes the activity through create, start and resume; the first page for the
        // default city holds the ten orders 1001 to 1010.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShows(1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010);
    }

    /**
     * Clicks the list's last view: on the wrapping adapter, position getCount() - 1 is the last
     * footer, which is the load-more view that XListView adds.
     */
    private void loadMore() {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list().getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list()).performClick();
    }

    /** Opens a condition dialog of the job list and picks the row (0 = '全部'). */
    private void pick(int conditionId, String tag, int row) {
        // Clicking a condition shows its dialog through a fragment transaction that is still
        // pending at this point.
        main.findViewById(conditionId).performClick();
        // Without this, findFragmentByTag would return null because the dialog's commit has not
        // run yet.
        main.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        ListView lv = (ListView) dialog.getView().findViewById(R.id.lv_selections);
        // Row is passed as both position and id, and 0 picks the '全部' entry that comes before the
        // real choices.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    /** Taps the city label, picks the city in the picker and hands its result back to Main. */
    private void chooseCity(String city) {
        main.findViewById(R.id.ly_city).performClick();
        // Robolectric records the startActivityForResult call and does not launch anything, so the
        // test builds the picker itself from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SimpleSelectCityActivity.class.getName(), started.intent.getComponent().getClassName());
        SimpleSelectCityActivity picker = Robolectric.buildActivity(SimpleSelectCityActivity.class, started.intent).setup().get();
        ExpandableListView elv = (ExpandableListView) picker.findViewById(R.id.elv_cities);
        // The city groups load asynchronously, so the test waits until group 0 has its four cities
        // before working out a click position.
        waitFor(() -> elv.getExpandableListAdapter().getChildrenCount(0) == 4);
        // Flat positions count the group header as 0 and its children from 1, which assumes group
        // 0 is expanded; 大连市 has index 1, so flat is 2. A city not in the array gives indexOf -1
        // and flat 0, which clicks the group header.
        int flat = 1 + Arrays.asList("沈阳市", "大连市", "鞍山市", "抚顺市").indexOf(city);
        elv.performItemClick(elv.getAdapter().getView(flat, null, elv), flat, flat);
        assertTrue(picker.isFinishing());
        // Results are not delivered automatically under Robolectric, so the picker's result code
        // and intent are passed to main's onActivityResult by hand.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Starts the launcher and returns the intent its 2 s timer starts. */
    private static Intent launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(launcher::isFinishing);           // after it has started the next screen
        // Taken only once the launcher is finishing, so the intent is already recorded on its
        // shadow.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideThenMain() {
        // With no userinfo_file preference set, the launcher's timer goes to the guide.
        Intent intent = launch();
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the last of the three pages without animating the scroll.
        pager.setCurrentItem(2, false);
        // Merely reaching the last page must not leave the guide; only a further drag does.
        assertNull(shadowOf(guide).getNextStartedActivity());
        pager.beginFakeDrag();                     // drag on past the last page
        // A negative distance drags the content left, towards a page after the last one that does
        // not exist.
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        waitFor(guide::isFinishing);

        // The default of true means the assertion passes only if the guide actually wrote false
        // for firstTimeToLaunch.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userinfo_file", Context.MODE_PRIVATE)
                .getBoolean("firstTimeToLaunch", true));
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Without a location fix the main screen shows 沈阳市.
        assertEquals("沈阳市", text(main, R.id.tv_city));
        assertShows(1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010);
    }

    @Test
    public void leavingTheLauncherBeforeItsTimerStartsNothing() throws InterruptedException {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        launcher.get().onBackPressed();
        // Takes the launcher through the rest of its lifecycle so a timer it started has every
        // chance to be cancelled.
        launcher.pause().stop().destroy();
        // Waits longer than the launcher's 2 s timer in real time, so a surviving timer would have
        // fired by now.
        Thread.sleep(2500);
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // commit writes synchronously, so the launcher built next already sees false and skips the
        // guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo_file", Context.MODE_PRIVATE)
                .edit().putBoolean("firstTimeToLaunch", false).commit();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void listShowsTheCitysOrdersNewestFirstAndLoadsMorePages() {
        openMain();
        assertEquals("沈阳市", text(main, R.id.tv_city));
        // The empty-list view stays hidden while orders are shown.
        assertEquals(View.GONE, main.findViewById(R.id.tv_nodata).getVisibility());

        loadMore();
        // The second page holds only 1011 and 1012, two rows where a full page has ten.
        assertShows(1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012);
        loadMore();                                 // the short last page turned loading more off
        waitFor(() -> true);
        // After the extra pass the count is still 12, so the second load-more request added
        // nothing.
        assertEquals(12, shownJobs().size());
    }

    @Test
    public void industryCraftAndDateOrderChangeTheList() {
        openMain();
        // The craft dialog's rows come from Global's craft list, loaded asynchronously; picking
        // before all six crafts arrive would click the wrong row.
        waitFor(() -> Global.getInstance().getCraftList().length == 6);
        // Row 1 is the first real industry, since row 0 is '全部'.
        pick(R.id.ly_condition_0, "selectIndustryDialog", 1);          // 建筑施工
        assertEquals("建筑施工", text(main, R.id.tv_industry));
        assertShows(1001, 1002, 1003, 1006, 1008, 1010);

        pick(R.id.ly_condition_1, "selectCraftDialog", 1);             // 木工
        assertEquals("木工", text(main, R.id.tv_craft));
        // The craft filter narrows the industry's six orders to the two 木工 orders.
        assertShows(1001, 1006);

        main.findViewById(R.id.ly_condition_2).performClick();          // oldest first
        // Toggling the date order reverses the filtered list, here from 1001 then 1006 to 1006
        // then 1001.
        assertShows(1006, 1001);

        pick(R.id.ly_condition_0, "selectIndustryDialog", 0);          // 全部
        pick(R.id.ly_condition_1, "selectCraftDialog", 0);
        // Picking '全部' puts the placeholder label back instead of showing '全部'.
        assertEquals("行业", text(main, R.id.tv_industry));
        // The oldest-first order stays after the filters are cleared, and only the first page of
        // ten comes back, from 1012 down to 1003.
        assertShows(1012, 1011, 1010, 1009, 1008, 1007, 1006, 1005, 1004, 1003);
    }

    @Test
    public void conditionDialogsComeBackAfterTheProcessIsKilled() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> Global.getInstance().getCraftList().length == 6);
        int[] conditions = {R.id.ly_condition_0, R.id.ly_condition_1};
        String[] tags = {"selectIndustryDialog", "selectCraftDialog"};
        // Expected row counts: the industry dialog has as many choices as Global's industry list,
        // and the craft dialog has the six loaded crafts.
        int[] entries = {Global.getInstance().getIndustryList().length, 6};
        for (int i = 0; i < 2; i++) {
            // The start's update offer is answered first: after the state is saved, its show would throw.
            MainActivity shown = controller.get();
            // The update offer is a platform DialogFragment, so it is looked up on
            // getFragmentManager, not on the support manager used by the condition dialogs.
            waitFor(() -> shown.getFragmentManager().findFragmentByTag("customDialog") != null);
            ((android.app.DialogFragment) shown.getFragmentManager().findFragmentByTag("customDialog")).dismiss();
            shown.findViewById(conditions[i]).performClick();
            // Attaches the condition dialog now so that it is part of the state saved below.
            shown.getSupportFragmentManager().executePendingTransactions();
            // The new activity is set up from the old one's saved state, so the support
            // FragmentManager recreates the open dialog under its tag; the controller is replaced,
            // so the next pass works on the recreated activity.
            controller = Robolectric.buildActivity(MainActivity.class).setup(savedAcrossProcessDeath(controller));
            DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tags[i]);
            ListView lv = (ListView) dialog.getView().findViewById(R.id.lv_selections);
            assertEquals(entries[i] + 1, lv.getAdapter().getCount());   // '全部' first
            // Dismisses the restored dialog so it is not open when the next condition is tried.
            dialog.dismiss();
        }
    }

    @Test
    public void anotherCityShowsItsOrders() {
        openMain();
        chooseCity("大连市");
        assertEquals("大连市", text(main, R.id.tv_city));
        // 大连市 has only the last three orders, so the list shows a single short page.
        assertShows(1013, 1014, 1015);
    }

    @Test
    public void cityWithoutOrdersShowsTheNoDataView() {
        openMain();
        chooseCity("鞍山市");
        // No arguments expect an empty list, and the wait still allows for the reload after the
        // city change.
        assertShows();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    public void aReloadAfterLoadingMoreStartsAgainFromTheFirstPage() {
        openMain();
        loadMore();
        assertShows(1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012);
        // What a grabbed order sends (PublishedOrderDetailActivity).
        EmploymentInformationFragment.myHandler.sendEmptyMessage(EmploymentInformationFragment.MyHandler.MSG_REGET_DATA);
        // The reload drops the second page and goes back to the first ten orders instead of
        // refetching all twelve.
        assertShows(1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010);

        loadMore();
        // Paging works again after the reload, so the page counter was reset, not left past the
        // last page.
        assertShows(1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012);
        main.findViewById(R.id.ly_condition_2).performClick();
        // Changing the sort also restarts from the first page: ten orders, oldest first.
        assertShows(1012, 1011, 1010, 1009, 1008, 1007, 1006, 1005, 1004, 1003);
    }

    @Test
    public void aLocationFixAfterAutoLoginMovesMainToTheLocatedCity() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted before main is built, so the screen can register for
        // updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The auto-login flag and credentials are put into Global before main is built, so its
        // start logs in with them.
        Global.getInstance().setAutoLogin(true);
        Global.getInstance().setPhone("13800000001");
        Global.getInstance().setPassword(Tool.encryptMD5("123456"));
        openMain();
        // The fix below is sent only after login has completed, which is the order this test
        // covers.
        waitFor(() -> Global.getInstance().isLogined());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(38.91);
        fix.setLongitude(121.61);
        // The shadow hands the fix to the listeners registered for location updates; the geocoder
        // shadow then turns any coordinates into 大连市.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> "大连市".equals(text(main, R.id.tv_city)));
        // The located city is also kept in Global, not only shown in the label.
        assertEquals("大连市", Global.getInstance().getLocationCity());
        assertShows(1013, 1014, 1015);
    }
}
