/*
 * Exercises the profile screens reached from the main screen's left menu: portrait from album or
 * camera and its upload, sex and age pickers, name, password, industry and crafts, received
 * reviews, and logout. openProfile logs in, starts MainActivity, waits for the industry and craft
 * lists in Global, then builds UserInfoActivity from the intent the menu item started. It keeps
 * the main screen and that intent in fields so later steps can hand the profile's result back to
 * the main screen or reopen the profile. Dialog pickers are driven by tag through the platform
 * fragment manager, and pictures go through a content provider registered under the media store
 * authority. Stored changes are checked by logging in again and reading what the server sent back.
 */
package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.solranex.mylibrary.common.Tool;
import com.zalberel.labourservicesuser.activity.ChangeIndustryActivity;
import com.zalberel.labourservicesuser.activity.ChangeNameActivity;
import com.zalberel.labourservicesuser.activity.ChangePasswordActivity;
import com.zalberel.labourservicesuser.activity.CommentaryOfMineActivity;
import com.zalberel.labourservicesuser.activity.LoginActivity;
import com.zalberel.labourservicesuser.activity.MainActivity;
import com.zalberel.labourservicesuser.activity.UseCameraActivity;
import com.zalberel.labourservicesuser.activity.UserInfoActivity;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.fragment.LeftMenuFragment;
import com.zalberel.labourservicesuser.model.User;

public class ProfileTest extends AppTestBase {
    /**
     * Set by openProfile; used to hand the profile's result back to the left menu and, with
     * profileIntent, to reopen the profile.
     */
    private MainActivity main;
    private Intent profileIntent;

    /** Logs in as 张三, opens the main screen and, from the left menu's user item, the profile. */
    private UserInfoActivity openProfile() {
        login("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Going on only once both lists are non-empty keeps the menu from being used before the
        // main screen's start-up requests have answered.
        waitFor(() -> Global.getInstance().getIndustryList().length > 0 && Global.getInstance().getCraftList().length > 0);
        main.findViewById(R.id.ly_user_info).performClick();
        profileIntent = shadowOf(main).getNextStartedActivity();
        // Fails the test at once if the menu item started some other screen.
        assertEquals(UserInfoActivity.class.getName(), profileIntent.getComponent().getClassName());
        return Robolectric.buildActivity(UserInfoActivity.class, profileIntent).setup().get();
    }

    /** Starts the screen the activity has just started, with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Only peeks, so the intent stays queued; a test that needs the same intent later to
        // deliver a result can take it with peekNextStartedActivity before this call.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Picks row i of the list in the dialog shown under tag. */
    private static void pick(Activity a, String tag, int i) {
        a.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        ListView lv = (ListView) dialog.getView().findViewById(R.id.lv_selections);
        // No row view is passed; the dialog's item click listener gets only position i and id i.
        lv.performItemClick(null, i, i);
        waitFor(() -> true);
    }

    private static File image(File file, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // An opaque solid colour, so the picture decodes to a bitmap of the given width and
        // height.
        bitmap.eraseColor(0xFF3366CC);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the bytes written here are what the upload check compares
            // against the server's copy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The preview shows the picture, the server stores the same bytes, and a reopened profile loads them from there. */
    private void assertPortraitUploaded(UserInfoActivity profile, File file, int w) throws IOException {
        ImageView portrait = (ImageView) profile.findViewById(R.id.iv_portrait);
        // The preview's bitmap keeps the source picture's width, which is how the test tells it
        // shows this picture.
        assertEquals(w, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth());
        waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // This result code is what makes the left menu refresh after the profile closes.
        assertEquals(LeftMenuFragment.RESULT_DATA_CHANGED, shadowOf(profile).getResultCode());
        String path = User.getInstance().getUserHeadImageAddress();
        // The path is passed as the failure message, so a wrong prefix shows the full stored path.
        assertTrue(path, path.startsWith("upload/head/1_head_"));
        try (InputStream in = new URL(server.baseUrl() + "/" + path).openStream()) {
            // The server copy must match the file byte for byte, so the upload sends the picture
            // without re-encoding it.
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }

        // Reopening with the same intent makes the screen load the portrait from the server
        // address instead of the local file.
        UserInfoActivity reopened = Robolectric.buildActivity(UserInfoActivity.class, profileIntent).setup().get();
        ImageView shown = (ImageView) reopened.findViewById(R.id.iv_portrait);
        waitFor(() -> {
            // A reload is waited out only if the main looper is advanced in steps like this;
            // idling alone would not run the batched delivery.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Volley's ImageLoader delivers in 100 ms batches
            return ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == w;
        });
    }

    /**
     * The device's media store: it gives a picture file a content Uri (as Android does for a
     * camera's file output) and answers a query on that Uri with the file (column _data, after _display_name).
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, so paths survive between the provider instance and test code; a path's position
         * plus one is the id at the end of its Uri. openPortraitDialog clears it so ids start at
         * 1.
         */
        static final List<String> files = new ArrayList<>();

        static Uri add(String path) {
            files.add(path);
            // Example: the first path added gives .../media/1, and query on that Uri reads
            // files.get(0).
            return Uri.parse("content://media/external/images/media/" + files.size());
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Registers the path passed as arg and returns its new Uri under EXTRA_STREAM.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return out;
        }
        /**
         * Ignores projection, selection and sort order and always returns one row for the id in
         * the Uri; an id never added throws IndexOutOfBoundsException.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA});
            int id = Integer.parseInt(uri.getLastPathSegment());
            c.addRow(new Object[]{id, new File(files.get(id - 1)).getName(), files.get(id - 1)});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Insert, delete and update do nothing and report no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Logs in, opens the profile and taps the portrait: the dialog offers album (0) or camera (1). */
    private UserInfoActivity openPortraitDialog(int which) {
        MediaStoreStandIn.files.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.iv_portrait).performClick();
        pick(profile, "wayOfGetPictureDialog", which);
        return profile;
    }

    @Test
    public void portraitFromAlbumIsShownAndStored() throws IOException {
        UserInfoActivity profile = openPortraitDialog(0);
        Intent album = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File file = image(new File(profile.getCacheDir(), "album.jpg"), 40, 30);
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(MediaStoreStandIn.add(file.getAbsolutePath())));

        assertPortraitUploaded(profile, file, 40);
    }

    @Test
    public void portraitFromCameraIsShownAndStored() throws IOException {
        UserInfoActivity profile = openPortraitDialog(1);
        // Peeked so the intent stays queued for next() and can later carry the camera screen's
        // result back to the profile.
        Intent cameraIntent = shadowOf(profile).peekNextStartedActivity();
        UseCameraActivity camera = next(profile, UseCameraActivity.class);

        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = image(new File(MediaStoreStandIn.files.get(Integer.parseInt(output.getLastPathSegment()) - 1)), 48, 32);
        // Data is null, as a camera writing to EXTRA_OUTPUT returns; the camera screen must take
        // the path from the Uri it made.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(file.getAbsolutePath(), shadowOf(camera).getResultIntent().getStringExtra("image_path"));

        // Forwards the camera screen's result code and intent to the profile, as the system would
        // when the camera screen finishes.
        shadowOf(profile).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertPortraitUploaded(profile, file, 48);
    }

    @Test
    public void sexAndAgeAreChangedAndStored() {
        UserInfoActivity profile = openProfile();
        assertEquals("男", text(profile, R.id.tv_sex));
        profile.findViewById(R.id.ly_sex).performClick();
        // Row 1 selects the second option, stored as sex code 2 below.
        pick(profile, "selectionFromBottomDialog", 1);
        waitFor(() -> "女".equals(text(profile, R.id.tv_sex)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.ly_age).performClick();
        // Row 4 of this dialog is age 20.
        pick(profile, "simpleSelectionDialog", 4);
        waitFor(() -> "20".equals(text(profile, R.id.tv_age)));

        // Logging in again reloads User from the server, so these asserts check stored values, not
        // the screen's local copy.
        login("13800000001", "123456");
        assertEquals(2, User.getInstance().getSex());
        assertEquals(20, User.getInstance().getAge());
    }

    @Test
    public void newNameShowsInProfileAndLeftMenu() {
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.tv_name).performClick();
        Intent nameIntent = shadowOf(profile).peekNextStartedActivity();
        ChangeNameActivity changeName = next(profile, ChangeNameActivity.class);
        assertEquals("张三", text(changeName, R.id.et_name));
        // The space is dropped before saving: the profile, left menu and server all show the name
        // without it.
        type(changeName, R.id.et_name, "张 小三");
        changeName.findViewById(R.id.tv_submit).performClick();
        waitFor(changeName::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(changeName).getResultCode());

        // RESULT_OK makes the profile refresh its name; the profile's own result, handed to the
        // main screen with profileIntent, refreshes the left menu.
        shadowOf(profile).receiveResult(nameIntent, Activity.RESULT_OK, null);
        assertEquals("张小三", text(profile, R.id.tv_name));
        profile.finish();
        shadowOf(main).receiveResult(profileIntent, shadowOf(profile).getResultCode(), null);
        assertEquals("张小三", text(main, R.id.tv_name));

        login("13800000001", "123456");
        assertEquals("张小三", User.getInstance().getUserName());
    }

    @Test
    public void emptyNameIsRefused() {
        openProfile();
        // Started without an intent; a whitespace-only name is refused at once with a toast,
        // without waiting on a request.
        ChangeNameActivity changeName = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        type(changeName, R.id.et_name, " ");
        changeName.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(changeName.isFinishing());
    }

    @Test
    public void newPasswordLogsInAndIsSavedForAutoLogin() {
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.ly_change_password).performClick();
        ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        type(change, R.id.et_current_password, "123456");
        type(change, R.id.et_new_password, "abc12345");
        type(change, R.id.et_confirm_password, "abc12345");
        change.findViewById(R.id.tv_submit).performClick();
        waitFor(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // Both the in-memory password and the copy saved for auto-login hold the Tool.encryptMD5
        // hash of the new password, not the plain text.
        assertEquals(Tool.encryptMD5("abc12345"), Global.getInstance().getPassword());
        assertEquals(Tool.encryptMD5("abc12345"),
                change.getSharedPreferences("userinfo_file", Context.MODE_PRIVATE).getString("password", null));

        // Logging in with the new password succeeds, so the server stored it too.
        login("13800000001", "abc12345");
        assertEquals("张三", User.getInstance().getUserName());
    }

    @Test
    public void passwordIsCheckedBeforeSending() {
        openProfile();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.et_current_password, "111111");
        type(change, R.id.et_new_password, "abc12345");
        type(change, R.id.et_confirm_password, "abc12345");
        change.findViewById(R.id.tv_submit).performClick();
        // Each refusal shows its toast at once with no wait, so these checks run before any
        // request is sent. A wrong current password is caught first.
        assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_current_password, "123456");
        type(change, R.id.et_confirm_password, "abc12346");
        change.findViewById(R.id.tv_submit).performClick();
        // With the right current password, mismatched new and confirm fields are caught next.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_new_password, "abc12");
        type(change, R.id.et_confirm_password, "abc12");
        change.findViewById(R.id.tv_submit).performClick();
        // A 5-character password fails the 6 to 16 length rule.
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void industryAndCraftsAreChangedAndStored() {
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.ly_industry).performClick();
        ChangeIndustryActivity change = next(profile, ChangeIndustryActivity.class);
        waitFor(() -> "建筑施工".equals(text(change, R.id.tv_industry)));
        ListView crafts = (ListView) change.findViewById(R.id.lv_crafts);
        // The user's stored crafts are checked when the screen opens.
        assertEquals("[0, 2]", checked(crafts));

        change.findViewById(R.id.ly_industry).performClick();
        pick(change, "selectionWithMarkDialog", 1);
        assertEquals("装修装饰", text(change, R.id.tv_industry));
        // Clicking toggles: positions 0 and 2 are unchecked and 3 and 4 checked, leaving [3, 4] to
        // save.
        crafts.performItemClick(null, 0, 0);
        crafts.performItemClick(null, 2, 2);
        crafts.performItemClick(null, 3, 3);
        crafts.performItemClick(null, 4, 4);
        change.findViewById(R.id.tv_submit).performClick();
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        ChangeIndustryActivity again = Robolectric.buildActivity(ChangeIndustryActivity.class).setup().get();
        waitFor(() -> "装修装饰".equals(text(again, R.id.tv_industry)));
        // A fresh screen shows the saved industry and crafts, so both reached the server.
        assertEquals("[3, 4]", checked((ListView) again.findViewById(R.id.lv_crafts)));
    }

    @Test
    public void industryNeedsAtLeastOneCraft() {
        openProfile();
        ChangeIndustryActivity change = Robolectric.buildActivity(ChangeIndustryActivity.class).setup().get();
        waitFor(() -> "建筑施工".equals(text(change, R.id.tv_industry)));
        ListView crafts = (ListView) change.findViewById(R.id.lv_crafts);
        crafts.performItemClick(null, 0, 0);
        // Unchecking both stored crafts leaves none checked, so the submit is refused locally and
        // the screen stays.
        crafts.performItemClick(null, 2, 2);
        change.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择行业和工种", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    /**
     * Builds the checked positions in List.toString form, such as "[0, 2]"; no checked row gives
     * "[]".
     */
    private static String checked(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getCount(); i++) {
            if (lv.isItemChecked(i)) b.append(b.length() == 0 ? "" : ", ").append(i);
        }
        return "[" + b + "]";
    }

    @Test
    public void reviewsReceivedAreListed() {
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.ly_received_commentary).performClick();
        CommentaryOfMineActivity reviews = next(profile, CommentaryOfMineActivity.class);
        assertEquals("张三", text(reviews, R.id.tv_name));
        assertEquals("共计参加工作次数3次，综合评分4.5分", text(reviews, R.id.tv_info));
        ListView lv = (ListView) reviews.findViewById(R.id.xlv_evaluations);
        // Unlike OrdersTest's row count, this subtracts the list's real footer count rather than
        // assuming one footer.
        waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);

        // Adapter position after the headers, so this is the first review, the newest.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("技术过硬，按时完工。", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2024-12-20 17:00:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void logoutGoesBackToLoggedOut() {
        UserInfoActivity profile = openProfile();
        profile.findViewById(R.id.tv_logout).performClick();
        profile.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) profile.getFragmentManager().findFragmentByTag("customDialog");
        // The confirming button of the logout dialog.
        dialog.getView().findViewById(R.id.tv_btn_right).performClick();

        assertTrue(profile.isFinishing());
        assertFalse(Global.getInstance().isLogined());
        // The stored default passed here is true, so the assertion shows false was actually
        // written.
        assertFalse(profile.getSharedPreferences("userinfo_file", Context.MODE_PRIVATE).getBoolean("autoLogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // Handing the profile's result to the main screen makes the left menu switch to the
        // logged-out state.
        shadowOf(main).receiveResult(profileIntent, shadowOf(profile).getResultCode(), null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_name).getVisibility());
    }
}
