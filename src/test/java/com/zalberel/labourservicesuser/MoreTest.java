/*
 * Covers the screens reached from the main screen's side menu and job list: recommending the app
 * by QR code, WeChat, Moments, QQ or phone number, feedback, settings, about, the update flow and
 * the employer application. Shares are checked through the static lastReq and lastShareParams
 * fields of the share recorders, input checks through the latest toast, and server answers through
 * the dialogs found by tag. The update tests use the base class's server and change the installed
 * version name through the package manager shadow. next builds whichever screen was last started
 * anywhere in the app, so each click must start exactly the named screen.
 */
package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.RecordingWXAPI;
import com.tencent.tauth.Tencent;
import com.zalberel.labourservicesuser.activity.AboutActivity;
import com.zalberel.labourservicesuser.activity.BeEmployerActivity;
import com.zalberel.labourservicesuser.activity.FeedBackActivity;
import com.zalberel.labourservicesuser.activity.MainActivity;
import com.zalberel.labourservicesuser.activity.RecommendActivity;
import com.zalberel.labourservicesuser.activity.SystemSettingsActivity;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.thirdpart.TencentSdk;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recommending the app, feedback, settings, about, the app update and becoming an employer. */
public class MoreTest extends AppTestBase {

    private static MainActivity openMain() {
        // Unlike the job-list tests, this does not wait for orders; the menu and banners are used
        // straight away.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the screen just started (by any screen), with that intent. */
    private static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Waits for the dialog under the tag and gives its text (library ids). */
    private static String dialogText(Activity a, String tag, int id) {
        // DialogFragment.show only commits a transaction, so each poll runs pending transactions
        // before looking the dialog up by tag.
        waitFor(() -> {
            a.getFragmentManager().executePendingTransactions();
            return a.getFragmentManager().findFragmentByTag(tag) != null;
        });
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static int scene() {
        // The cast assumes the last request was a SendMessageToWX.Req, and the scene tells a chat
        // share from a Moments share.
        return ((SendMessageToWX.Req) RecordingWXAPI.lastReq).scene;
    }

    @Test
    public void recommendShowsQrCodeAndSharesToEachApp() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.ly_recommendation).performClick();
        RecommendActivity recommend = next(RecommendActivity.class);

        // Takes the bitmap that is actually shown, so the test checks the QR code that the screen
        // displays.
        Bitmap qr = ((BitmapDrawable) ((ImageView) recommend.findViewById(R.id.iv_scan_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // getPixels fills the array row by row with ARGB ints, using the width as the stride.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The pixels are turned into luminance and then into black and white before decoding.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // decode throws if no QR code is found, so an unreadable image fails the test here.
        assertEquals("http://www.labour-app.example/weixin/download.html", new QRCodeReader().decode(image).getText());

        recommend.findViewById(R.id.iv_recommend_by_wx).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneSession, scene());
        recommend.findViewById(R.id.iv_recommend_by_pyq).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, scene());
        recommend.findViewById(R.id.iv_recommend_by_qq).performClick();
        // The QQ share is checked by the target link put into its parameters.
        assertEquals(TencentSdk.SHARE_URL, Tencent.lastShareParams.getString("targetUrl"));
    }

    @Test
    public void recommendByPhoneChecksTheNumber() {
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        recommend.findViewById(R.id.tv_confirm_to_recommend).performClick();
        // An empty number gets its own message, ahead of the validity check.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The number has eleven digits and is still refused, so the check looks at more than the
        // length.
        type(recommend, R.id.et_recommended_phone, "12800000000");
        recommend.findViewById(R.id.tv_confirm_to_recommend).performClick();
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
    }

    /** The job list's second banner shares the app to Moments (ShareModel's flag 0 is TencentSdk's 1). */
    @Test
    public void jobListBannerSharesToMoments() {
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.vp_ads)).getChildAt(1).performClick();
        // The second banner's click ends in a Moments share.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, scene());
    }

    @Test
    public void feedbackRefusesSymbolsAndIsSent() {
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The space counts as a special symbol, so this text is refused.
        type(feedBack, R.id.et_suggestion, "工资 要按时发");
        feedBack.findViewById(R.id.tv_submit).performClick();
        assertEquals("输入内容不能包含特殊符号", ShadowToast.getTextOfLatestToast());
        // After a refusal the screen stays open so the text can be edited.
        assertFalse(feedBack.isFinishing());

        // Chinese punctuation such as ，and ！ is accepted.
        type(feedBack, R.id.et_suggestion, "希望多发布木工的活，谢谢！");
        feedBack.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only after the server has answered the submission.
        waitFor(feedBack::isFinishing);
        assertEquals("您的反馈已收到，感谢您的支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackAsksForTextAndDialsService() {
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedBack.findViewById(R.id.tv_submit).performClick();
        // An empty submission shows a dialog, not a toast.
        assertEquals("请输入您的意见和建议", dialogText(feedBack, "customDialog", R.id.tv_content));

        feedBack.findViewById(R.id.ly_service_phone).performClick();
        Intent dial = shadowOf(feedBack).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer and needs no call permission.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void settingsKeepLoginChoicesAndAboutShowsVersion() {
        MainActivity main = openMain();
        main.findViewById(R.id.ly_system_settings).performClick();
        SystemSettingsActivity settings = next(SystemSettingsActivity.class);
        // The version shown comes from the installed package's version name.
        assertEquals("当前版本：1.0.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        settings.findViewById(R.id.ly_auto_login).performClick();
        assertEquals(R.mipmap.login_chb, shadowOf(((ImageView) settings.findViewById(R.id.iv_mark_auto_login)).getDrawable()).getCreatedFromResId());
        // The choice is kept both in the userinfo_file preferences and in Global.
        assertTrue(settings.getSharedPreferences("userinfo_file", Context.MODE_PRIVATE).getBoolean("autoLogin", false));
        assertTrue(Global.getInstance().isAutoLogin());

        // The main screen is still usable after settings was opened, so the about screen is
        // started from it.
        main.findViewById(R.id.ly_about_us).performClick();
        AboutActivity about = next(AboutActivity.class);
        assertEquals("版本号：1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void updateDownloadsNewerApkForTheInstaller() throws Exception {
        SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        settings.findViewById(R.id.ly_version_update).performClick();
        // The server offers 1.2.0, which is newer than the installed 1.0.0.
        assertTrue(dialogText(settings, "customDialog", R.id.tv_content).startsWith("版本：1.2.0"));
        DialogFragment dialog = (DialogFragment) settings.getFragmentManager().findFragmentByTag("customDialog");
        dialog.getView().findViewById(R.id.tv_btn_right).performClick();

        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity call
        // that follows.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK MIME type is what hands the file to the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served;
        // Fetches the same file straight from the test server to compare against.
        try (InputStream in = new URL(server.baseUrl() + "/download/app.apk").openStream()) {
            served = in.readAllBytes();
        }
        // The downloaded file, found through the intent's data path, must match the served bytes
        // exactly.
        assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void upToDateAppSaysSoWhenCheckedByHand() {
        Context app = RuntimeEnvironment.getApplication();
        // As strings 1.10.0 would sort before 1.2.0, so it tests that the version parts are
        // compared as numbers.
        for (String installed : new String[]{"1.2.0", "1.10.0"}) {     // the server has 1.2.0
            // Changes the version name the app reads for its own package before each new settings
            // screen is built.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installed;
            SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
            settings.findViewById(R.id.ly_version_update).performClick();
            // The installed version is passed as the assertion message, so a failure names the
            // case.
            assertEquals(installed, "已经是最新版本了", dialogText(settings, "customDialog", R.id.tv_content));
        }
    }

    @Test
    public void updateDownloadThatFailsClosesTheProgress() {
        SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        settings.findViewById(R.id.ly_version_update).performClick();
        // Only waits for the update offer to appear; its text is not checked here.
        dialogText(settings, "customDialog", R.id.tv_content);
        server.stop();                                                  // the download can't connect
        ((DialogFragment) settings.getFragmentManager().findFragmentByTag("customDialog")).getView().findViewById(R.id.tv_btn_right).performClick();
        // The progress dialog is showing while the download tries to connect.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the progress dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed download starts no installer.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void becomeEmployerFromJobList() {
        MainActivity main = openMain();
        main.findViewById(R.id.iv_employer_client).performClick();
        BeEmployerActivity apply = next(BeEmployerActivity.class);
        apply.findViewById(R.id.tv_submit_application).performClick();
        // The employer name is the first field checked, so an empty form gets this message.
        assertEquals("请输入用工方名称", ShadowToast.getTextOfLatestToast());

        type(apply, R.id.et_employer_name, "沈阳宏达建筑");
        type(apply, R.id.et_primary_business, "房屋建筑");
        type(apply, R.id.et_contacts, "王经理");
        type(apply, R.id.et_contact_number, "1380000");
        apply.findViewById(R.id.tv_submit_application).performClick();
        // A seven-digit contact number is refused.
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());

        type(apply, R.id.et_contact_number, "13800000009");
        apply.findViewById(R.id.tv_submit_application).performClick();
        waitFor(apply::isFinishing);
        // The screen finishes once the server has accepted the application.
        assertEquals("申请已提交，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
    }
}
