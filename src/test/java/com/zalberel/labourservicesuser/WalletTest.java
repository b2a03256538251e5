/*
 * Robolectric tests of the wallet area against the test server: balance and records, points,
 * real-name certification with ID photos, bank card management and withdrawal. Each screen is
 * built by hand from the intent the previous one started. waitIdle treats the absence of the
 * "loadingDialog" fragment as "no request pending". Camera and album are simulated by answering
 * the intent the screen started through receiveResult. Album answers resolve through
 * AlbumProvider, which is registered at the media store authority. The flows show that user
 * 13800000001 can withdraw directly, while 13800000002 is sent to certification first.
 */
package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalberel.labourservicesuser.activity.BankCardManagerActivity;
import com.zalberel.labourservicesuser.activity.CertificationActivity;
import com.zalberel.labourservicesuser.activity.MainActivity;
import com.zalberel.labourservicesuser.activity.MyPointsActivity;
import com.zalberel.labourservicesuser.activity.MyPropertyActivity;
import com.zalberel.labourservicesuser.activity.UseCameraActivity;
import com.zalberel.labourservicesuser.activity.WithdrawActivity;
import com.zalberel.labourservicesuser.activity.WithdrawSubmittedActivity;
import com.zalberel.labourservicesuser.custom.Global;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTestBase {

    /** A 1x1 PNG: the photo the camera or the album hands back. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** The album's media store: one image whose file is the path given to the test. */
    public static class AlbumProvider extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric. takePhoto sets it before
         * delivering the album result, and query reads it when the app resolves the URI.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * The URI, projection and selection are all ignored. Every query returns the same single
         * row: _ID 1, the file's name, and the test file's path in the DATA column, which is where
         * the app finds the image.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{1, new File(path).getName(), path});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not used by these flows; they return null or 0 and change nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Runs the looper until no request of this screen is pending (its loading dialog is gone). */
    private static void waitIdle(Activity activity) {
        // Pending transactions are run first. Otherwise a loading dialog that was just committed
        // would not be found yet, and the wait would end before the request even started.
        waitFor(() -> {
            activity.getFragmentManager().executePendingTransactions();
            return activity.getFragmentManager().findFragmentByTag("loadingDialog") == null;
        });
    }

    private static int rows(ListView lv) {
        // Headers and footers, including the load-more row, are subtracted, so the result counts
        // data rows only.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static String rowText(ListView lv, int index, int id) {
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        // Runs pending transactions so a dialog shown by the last click is found. A null result
        // means the dialog was never shown, and tests assert on that.
        activity.getFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static void pick(DialogFragment dialog, int position) {
        ListView lv = (ListView) dialog.getView().findViewById(R.id.lv_selections);
        // The position is also passed as the item id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens a left-menu item of the main screen and the screen it starts. */
    private static <T extends Activity> T openFromLeftMenu(int item, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(item).performClick();
        T activity = Robolectric.buildActivity(screen, nextStarted(main, screen)).setup().get();
        waitIdle(activity);
        return activity;
    }

    private static MyPropertyActivity openWallet() {
        MyPropertyActivity wallet = Robolectric.buildActivity(MyPropertyActivity.class).setup().get();
        waitIdle(wallet);
        return wallet;
    }

    /** Taps withdraw in the wallet of a certified user and opens the form it starts. */
    private static WithdrawActivity openWithdraw(MyPropertyActivity wallet) {
        // Withdraw first asks the server for the user's certification. The started intent exists
        // only after that request ends, hence the wait.
        wallet.findViewById(R.id.tv_withdraw).performClick();
        waitIdle(wallet);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, nextStarted(wallet, WithdrawActivity.class)).setup().get();
        waitIdle(withdraw);
        return withdraw;
    }

    /** Taps withdraw in the wallet of a user not certified and opens the certification it starts. */
    private static CertificationActivity openCertification(MyPropertyActivity wallet) {
        wallet.findViewById(R.id.tv_withdraw).performClick();
        waitIdle(wallet);
        // An uncertified user gets this toast and is sent to the certification screen instead of
        // the form.
        assertEquals("通过实名认证后才可提现，请上传证件图片进行实名认证", ShadowToast.getTextOfLatestToast());
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class, nextStarted(wallet, CertificationActivity.class)).setup().get();
        waitIdle(cert);
        return cert;
    }

    /** Taps an ID-card photo, chooses camera (1) or album (0), and hands back the file as the device would. */
    private static void takePhoto(CertificationActivity cert, int photo, int way, File file) {
        cert.findViewById(photo).performClick();
        pick(dialog(cert, "wayOfGetPictureDialog"), way);
        Intent request = shadowOf(cert).getNextStartedActivity();
        Intent result = new Intent();
        // Album (0) must have sent ACTION_PICK and is answered with a media store URI ending in id
        // 1, which AlbumProvider resolves to the file. Camera (1) must have started
        // UseCameraActivity and is answered with the path in the image_path extra.
        if (way == 0) {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            AlbumProvider.path = file.getAbsolutePath();
            result.setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
        } else {
            assertEquals(UseCameraActivity.class.getName(), request.getComponent().getClassName());
            result.putExtra("image_path", file.getAbsolutePath());
        }
        // Delivers the result as onActivityResult would. The upload then runs, and waitIdle waits
        // for it to finish.
        shadowOf(cert).receiveResult(request, Activity.RESULT_OK, result);
        waitIdle(cert);
    }

    private static File imageFile(String name, byte[] bytes) throws Exception {
        // Written to the app's cache directory so the app under test can read the file back by its
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void walletFromLeftMenuShowsBalanceAndRecords() {
        login("13800000001", "123456");
        MyPropertyActivity wallet = openFromLeftMenu(R.id.ly_my_chest, MyPropertyActivity.class);

        // The balance is shown as a double, so 1000 appears as "1000.0".
        assertEquals("1000.0", text(wallet, R.id.tv_money));
        ListView lv = (ListView) wallet.findViewById(R.id.xlv_records);
        // The seeded account has four records. Row 2 is a debit of 200.
        assertEquals(4, rows(lv));
        assertEquals("奖励", rowText(lv, 0, R.id.tv_title));
        assertEquals("+150.0", rowText(lv, 0, R.id.tv_money));
        assertEquals("全勤奖励", rowText(lv, 0, R.id.tv_content));
        assertEquals("-200.0", rowText(lv, 2, R.id.tv_money));
        assertEquals(View.GONE, wallet.findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    public void certifyWithNameIdAndBothPhotos() throws Exception {
        // Registering under MediaStore.AUTHORITY makes the album's content URIs resolve to
        // AlbumProvider.
        Robolectric.setupContentProvider(AlbumProvider.class, MediaStore.AUTHORITY);
        login("13800000002", "000002");
        MyPropertyActivity wallet = openWallet();
        CertificationActivity cert = openCertification(wallet);
        // A user who is not certified gets the not-certified tip, and the real name field is
        // already filled in.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.certification_N_A_tip), text(cert, R.id.tv_tip));
        assertEquals("李四", text(cert, R.id.edt_real_name));

        type(cert, R.id.edt_id_number, "21020219950505123X");
        takePhoto(cert, R.id.iv_identification_front, 1, imageFile("front.png", PNG));
        // Each photo is uploaded as soon as its result is delivered, and the toast confirms it.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        takePhoto(cert, R.id.iv_identification_back, 0, imageFile("back.png", PNG));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        cert.findViewById(R.id.tv_upload).performClick();
        waitIdle(cert);
        // A successful submission closes the certification screen.
        assertTrue(cert.isFinishing());

        // Withdraw still needs the certification: the screen opens again, now under review and locked.
        CertificationActivity again = openCertification(wallet);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.certification_reviewing_tip), text(again, R.id.tv_tip));
        assertEquals("21020219950505123X", text(again, R.id.edt_id_number));
        assertFalse(again.findViewById(R.id.edt_id_number).isEnabled());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.tv_upload).getVisibility());
        // The photos shown are the ones uploaded (1x1), not the placeholders.
        for (int id : new int[]{R.id.iv_identification_front, R.id.iv_identification_back}) {
            ImageView iv = (ImageView) again.findViewById(id);
            // The cast assumes a bitmap drawable. A width of 1 is what tells the uploaded 1x1
            // picture apart from the placeholder image.
            waitFor(() -> ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 1);
        }
        again.findViewById(R.id.iv_identification_front).performClick();
        // Once under review the photos are locked, so tapping one opens no chooser.
        assertNull(dialog(again, "wayOfGetPictureDialog"));
    }

    @Test
    public void certificationChecksAndAFailedUploadDoesNotCount() throws Exception {
        login("13800000002", "000002");
        CertificationActivity cert = openCertification(openWallet());

        // With an empty name, tapping a photo is refused before the chooser opens.
        type(cert, R.id.edt_real_name, "");
        cert.findViewById(R.id.iv_identification_front).performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(cert, "wayOfGetPictureDialog"));

        type(cert, R.id.edt_real_name, "李四");
        type(cert, R.id.edt_id_number, "21020219950505123X");
        // A zero-byte file makes the upload fail. The failed photo does not count, so submitting
        // then complains that the front photo is missing.
        takePhoto(cert, R.id.iv_identification_front, 1, imageFile("empty.png", new byte[0]));
        assertEquals("请填写图片", ShadowToast.getTextOfLatestToast());
        cert.findViewById(R.id.tv_upload).performClick();
        assertEquals("请上传您的身份证正面照片", ShadowToast.getTextOfLatestToast());

        takePhoto(cert, R.id.iv_identification_front, 1, imageFile("front.png", PNG));
        takePhoto(cert, R.id.iv_identification_back, 1, imageFile("back.png", PNG));
        // A 16-character number, two short of the 18-character form used above, is refused even
        // though both photos are present, and the screen stays open.
        type(cert, R.id.edt_id_number, "2102021995050512");
        cert.findViewById(R.id.tv_upload).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(cert.isFinishing());
    }

    @Test
    public void addABankCardAndDeleteOne() {
        login("13800000001", "123456");
        WithdrawActivity withdraw = openWithdraw(openWallet());
        withdraw.findViewById(R.id.tv_manage_bankcard).performClick();
        Intent request = nextStarted(withdraw, BankCardManagerActivity.class);
        BankCardManagerActivity manager = Robolectric.buildActivity(BankCardManagerActivity.class, request).setup().get();
        ListView cards = (ListView) manager.findViewById(R.id.lv_bankcards);
        // The user starts with one seeded card, shown in the add form's bank field by default.
        assertEquals(1, rows(cards));
        assertEquals("中国工商银行", text(manager, R.id.tv_deposit_bank));

        manager.findViewById(R.id.ly_deposit_bank).performClick();
        // Item 3 of the bank chooser becomes the deposit bank for the new card.
        pick(dialog(manager, "selectIndustryDialog"), 3);
        assertEquals("中国建设银行", text(manager, R.id.tv_deposit_bank));
        type(manager, R.id.et_bank_card_number, "6217000012345678901");
        manager.findViewById(R.id.tv_add).performClick();
        waitIdle(manager);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(cards));
        // The new card is added after the existing one, as row 1.
        assertEquals("6217000012345678901", rowText(cards, 1, R.id.tv_bank_card_number));

        // Delete the old card, confirming the prompt.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.iv_delete).performClick();
        dialog(manager, "customDialog").getView().findViewById(R.id.tv_btn_right).performClick();
        waitIdle(manager);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(cards));
        assertEquals("中国建设银行", rowText(cards, 0, R.id.tv_bank_name));
        // RESULT_OK tells the withdraw form to read the cards again.
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());

        // Back on the form the cards are read again: the new card is the one left.
        shadowOf(withdraw).receiveResult(request, Activity.RESULT_OK, null);
        waitIdle(withdraw);
        // The form shows the bank of the remaining card and the last four digits of
        // 6217000012345678901, that is 8901.
        assertEquals("中国建设银行（8901）", text(withdraw, R.id.tv_bank_card_record));
    }

    @Test
    public void bankDialogsComeBackAfterTheProcessIsKilled() {
        login("13800000001", "123456");
        Intent formIntent = openWithdraw(openWallet()).getIntent();
        // A second form is built from the same intent, so its state can be saved and handed to a
        // new instance.
        ActivityController<WithdrawActivity> form = Robolectric.buildActivity(WithdrawActivity.class, formIntent).setup();
        waitIdle(form.get());
        form.get().findViewById(R.id.ly_bank_card_records).performClick();
        // The restored form must rebuild the card chooser that was open when its state was saved.
        // It lists one entry because the user has one card.
        WithdrawActivity restoredForm = Robolectric.buildActivity(WithdrawActivity.class, formIntent).setup(savedAcrossProcessDeath(form)).get();
        assertEquals(1, ((ListView) dialog(restoredForm, "selectIndustryDialog").getView().findViewById(R.id.lv_selections)).getCount());

        form.get().findViewById(R.id.tv_manage_bankcard).performClick();
        Intent managerIntent = nextStarted(form.get(), BankCardManagerActivity.class);
        ActivityController<BankCardManagerActivity> manager = Robolectric.buildActivity(BankCardManagerActivity.class, managerIntent).setup();
        manager.get().findViewById(R.id.ly_deposit_bank).performClick();
        BankCardManagerActivity restoredManager = Robolectric.buildActivity(BankCardManagerActivity.class, managerIntent).setup(savedAcrossProcessDeath(manager)).get();
        // The manager's chooser lists every supported bank, so after restoring it must hold as
        // many rows as Global reports.
        assertEquals(Global.getInstance().getSupportedBanks().size(),
                ((ListView) dialog(restoredManager, "selectIndustryDialog").getView().findViewById(R.id.lv_selections)).getCount());
    }

    @Test
    public void bankCardNumberChecks() {
        login("13800000001", "123456");
        WithdrawActivity withdraw = openWithdraw(openWallet());
        withdraw.findViewById(R.id.tv_manage_bankcard).performClick();
        BankCardManagerActivity manager = Robolectric.buildActivity(BankCardManagerActivity.class, nextStarted(withdraw, BankCardManagerActivity.class)).setup().get();

        manager.findViewById(R.id.tv_add).performClick();
        // The checks run in this order: an empty number, a number of the wrong length (11 digits),
        // then a number equal to the seeded card.
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(manager, R.id.et_bank_card_number, "62220202001");
        manager.findViewById(R.id.tv_add).performClick();
        assertEquals("银行卡号长度不正确", ShadowToast.getTextOfLatestToast());
        type(manager, R.id.et_bank_card_number, "6222020200112345678");
        manager.findViewById(R.id.tv_add).performClick();
        assertEquals("银行卡号已存在", ShadowToast.getTextOfLatestToast());
        manager.findViewById(R.id.iv_clear_input).performClick();
        // The clear button empties the field. No card was added by any of the refused attempts.
        assertEquals("", text(manager, R.id.et_bank_card_number));
        assertEquals(1, rows((ListView) manager.findViewById(R.id.lv_bankcards)));
    }

    @Test
    public void withdrawToACardShowsSubmittedNewBalanceAndRecord() throws Exception {
        login("13800000001", "123456");
        // Seven more records than the seed's four, so the list has two pages.
        for (int i = 0; i < 7; i++) {
            // Each request goes straight to the server with the logged-in token and applies to
            // withdraw 1 from card 1. The test only requires the response to contain code "0".
            String data = URLEncoder.encode("{userId:1,userBankCardId:1,userTreasuryApplyMoney:1}", "UTF-8");
            try (InputStream in = new URL(server.actionUrl() + "?flag=1&method=addUserTreasuryApplyRequest&data=" + data
                    + "&token=" + Global.getInstance().getToken()).openStream()) {
                assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"code\":\"0\""));
            }
        }
        MyPropertyActivity wallet = openWallet();
        ListView lv = (ListView) wallet.findViewById(R.id.xlv_records);
        // With 4 + 7 = 11 records, the first page shows 10, and load-more adds the last one.
        assertEquals(10, rows(lv));
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        waitIdle(wallet);
        assertEquals(11, rows(lv));

        WithdrawActivity withdraw = openWithdraw(wallet);
        assertEquals("中国工商银行（5678）", text(withdraw, R.id.tv_bank_card_record));
        // The available amount is 1000 minus the seven withdrawals of 1, that is 993.
        assertEquals("本次可提现993.0元", ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).getHint().toString());

        type(withdraw, R.id.et_withdraw_money, "300");
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        waitIdle(withdraw);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        WithdrawSubmittedActivity submitted = Robolectric.buildActivity(WithdrawSubmittedActivity.class,
                nextStarted(withdraw, WithdrawSubmittedActivity.class)).setup().get();
        assertEquals("6222020200112345678", text(submitted, R.id.tv_card_number));
        assertEquals("300", text(submitted, R.id.tv_withdraw_money));
        submitted.findViewById(R.id.tv_got_it).performClick();
        assertTrue(submitted.isFinishing());
        // Tapping the confirm button closes both the submitted screen and the withdraw form behind
        // it.
        assertTrue(withdraw.isFinishing());

        // Back in the wallet, the records start again from the first page.
        shadowOf(wallet).receiveResult(withdraw.getIntent(), shadowOf(withdraw).getResultCode(), null);
        waitIdle(wallet);
        // 993 minus 300 leaves 693 available; the shown balance goes from 1000.0 to 693.0.
        assertEquals("693.0", text(wallet, R.id.tv_money));
        assertEquals(10, rows(lv));
        assertEquals("提现", rowText(lv, 0, R.id.tv_title));
        assertEquals("-300.0", rowText(lv, 0, R.id.tv_money));
        // The record text names the bank and the card's last four digits.
        assertEquals("提现至中国工商银行（尾号5678）", rowText(lv, 0, R.id.tv_content));
    }

    @Test
    public void amountEmptyZeroOrOverTheBalanceIsRefusedOnTheScreen() {
        login("13800000001", "123456");
        MyPropertyActivity wallet = openWallet();
        WithdrawActivity withdraw = openWithdraw(wallet);

        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // Both "0" and "." are refused with the same message, without any request being sent.
        for (String amount : new String[]{"0", "."}) {
            type(withdraw, R.id.et_withdraw_money, amount);
            withdraw.findViewById(R.id.tv_withdraw).performClick();
            assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        }
        // 1000.5 is more than the 1000.0 balance. It is refused on the screen with a toast that
        // states the balance.
        type(withdraw, R.id.et_withdraw_money, "1000.5");
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("您当前可提现的余额为1000.0", ShadowToast.getTextOfLatestToast());
        // No submitted screen is started and the form stays open.
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        assertFalse(withdraw.isFinishing());

        // Nothing was sent: the balance is as it was.
        MyPropertyActivity again = openWallet();
        // A new wallet reads the balance from the server, which proves that no withdrawal reached
        // it.
        assertEquals("1000.0", text(again, R.id.tv_money));
    }

    @Test
    public void pointRecordsFromLeftMenu() {
        login("13800000001", "123456");
        MyPointsActivity points = openFromLeftMenu(R.id.ly_my_points, MyPointsActivity.class);

        // The seeded user has 120 points and three records. Row 0 is a debit of 10 and row 2 a
        // credit of 50.
        assertEquals("120", text(points, R.id.tv_points));
        ListView lv = (ListView) points.findViewById(R.id.xlv_records);
        assertEquals(3, rows(lv));
        assertEquals("兑换礼品", rowText(lv, 0, R.id.tv_title));
        assertEquals("-10", rowText(lv, 0, R.id.tv_points));
        assertEquals("2025-01-02 11:00:00", rowText(lv, 0, R.id.tv_date));
        assertEquals("+50", rowText(lv, 2, R.id.tv_points));

        points.findViewById(R.id.tv_points_mall).performClick();
        // The points mall shows customDialog instead of starting another screen.
        assertNotNull(dialog(points, "customDialog"));
    }
}
