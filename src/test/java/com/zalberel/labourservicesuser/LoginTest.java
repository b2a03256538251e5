/*
 * Drives LoginActivity's SMS and password pages through their views against BackendServer. It
 * checks the results in Global, in User, in toasts and in MainActivity's left menu. It covers SMS
 * login for a new phone, password login, server error messages, local input checks, the remembered
 * phone and auto-login across a simulated restart, the menu after switching users, and the
 * agreement screen. Every login screen opened is recorded so that closeLogin can destroy it, and
 * restart() re-runs Global.init to imitate a new process reading the saved choices.
 */
package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.android.volley.RequestQueue;
import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.activity.AgreementActivity;
import com.zalberel.labourservicesuser.activity.LoginActivity;
import com.zalberel.labourservicesuser.activity.MainActivity;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.fragment.LoginByPasswordFragment;
import com.zalberel.labourservicesuser.fragment.LoginBySMSFragment;
import com.zalberel.labourservicesuser.model.User;

public class LoginTest extends AppTestBase {

    /**
     * Holds every screen opened by openLogin, so closeLogin can destroy each one even when an
     * assertion ends the test early.
     */
    private final List<ActivityController<LoginActivity>> screens = new ArrayList<>();

    private LoginActivity openLogin() {
        // setup() creates, starts and resumes the screen; only the newest controller's activity is
        // returned.
        screens.add(Robolectric.buildActivity(LoginActivity.class).setup());
        return screens.get(screens.size() - 1).get();
    }

    /** Destroying the screen stops the SMS page's countdown timer. */
    @After
    public void closeLogin() {
        for (ActivityController<LoginActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** What a new start does: the Application's Global.init re-reads the saved choices. */
    private static void restart() {
        // Re-running init against the test Application reads back what the earlier login in the
        // same test saved.
        Global.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Whether Volley has answered every request of Communicate's queue. */
    private static boolean volleyIdle() {
        try {
            // mQueue and mCurrentRequests are private, so they are read by reflection; if either
            // field is renamed, the lookup fails with an AssertionError.
            Field queue = Communicate.class.getDeclaredField("mQueue");
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            queue.setAccessible(true);
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queue.get(null));
            // The set is locked on itself, as the queue does when it adds and finishes requests.
            synchronized (requests) {
                return requests.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void smsCodeLogsInAndRegistersANewPhone() {
        LoginActivity activity = openLogin();
        View page = loginPage(activity, LoginBySMSFragment.class);
        type(page, R.id.et_phone, "13712345678");
        page.findViewById(R.id.tv_get_verification).performClick();
        // The first wait is for the server's answer to the send request. The second wait is for
        // the countdown label, whose number starting with 8 shows the timer is running.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> text(page, R.id.tv_get_verification).startsWith("获取验证码(8"));

        // A second tap during the countdown is refused with a wait toast.
        page.findViewById(R.id.tv_get_verification).performClick();
        assertEquals("请稍后", ShadowToast.getTextOfLatestToast());

        // The code this phone was sent is read straight from the backend replacement.
        type(page, R.id.et_verification_code, server.smsCode("13712345678"));
        page.findViewById(R.id.tv_login).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Global.getInstance().isLogined());
        assertEquals("13712345678", User.getInstance().getPhone());
        // After SMS registration, the stored password is the MD5 of the phone's last six digits:
        // for 13712345678, that is the MD5 of "345678".
        assertEquals(Tool.encryptMD5("345678"), User.getInstance().getUserPwd());
    }

    @Test
    public void passwordLogsIn() {
        LoginActivity activity = openLogin();
        View page = loginPage(activity, LoginByPasswordFragment.class);
        type(page, R.id.et_phone, "13800000001");
        type(page, R.id.et_password, "123456");
        page.findViewById(R.id.tv_login).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Global.getInstance().isLogined());
        // A token must exist after a password login, because requests carry it in place of the
        // imei.
        assertNotNull(Global.getInstance().getToken());
        assertEquals("张三", User.getInstance().getUserName());
    }

    @Test
    public void wrongCodeOrPasswordShowsTheServerMessageAndStays() {
        LoginActivity activity = openLogin();
        View pwdPage = loginPage(activity, LoginByPasswordFragment.class);
        type(pwdPage, R.id.et_phone, "13800000001");
        type(pwdPage, R.id.et_password, "654321");
        pwdPage.findViewById(R.id.tv_login).performClick();
        // The toast shows the server's own message for the wrong password.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        View smsPage = loginPage(activity, LoginBySMSFragment.class);
        type(smsPage, R.id.et_phone, "13800000001");
        smsPage.findViewById(R.id.tv_get_verification).performClick();
        // The code's reply comes first, so its toast can't follow and hide the login's.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A six-digit code different from the one issued is typed: 111111 if the real code is
        // 000000, and 000000 otherwise.
        type(smsPage, R.id.et_verification_code, server.smsCode("13800000001").equals("000000") ? "111111" : "000000");
        smsPage.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertFalse(Global.getInstance().isLogined());
    }

    @Test
    public void phoneAndAgreementAreCheckedBeforeSending() {
        LoginActivity activity = openLogin();
        View pwdPage = loginPage(activity, LoginByPasswordFragment.class);
        // These checks answer synchronously, which is why each toast is asserted right after the
        // click without waiting.
        type(pwdPage, R.id.et_password, "123456");
        pwdPage.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // 12800000001 has eleven digits yet is rejected, so the check looks at more than the
        // length.
        type(pwdPage, R.id.et_phone, "12800000001");
        pwdPage.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());

        View smsPage = loginPage(activity, LoginBySMSFragment.class);
        // The SMS page applies the same check before asking for a code; seven digits are rejected.
        type(smsPage, R.id.et_phone, "1380000");
        smsPage.findViewById(R.id.tv_get_verification).performClick();
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());

        // The password page is reused with a valid phone, and the agreement row is tapped once to
        // untick the box, which is ticked by default.
        type(pwdPage, R.id.et_phone, "13800000001");
        pwdPage.findViewById(R.id.ly_agree_agreement).performClick();
        pwdPage.findViewById(R.id.tv_login).performClick();
        assertEquals("未选择同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rememberedPhoneIsRefilledNextTime() {
        LoginActivity activity = openLogin();
        View page = loginPage(activity, LoginByPasswordFragment.class);
        // The remember-phone row is tapped before login, so the phone is saved.
        page.findViewById(R.id.ly_remeber_phone).performClick();
        type(page, R.id.et_phone, "13900000003");
        type(page, R.id.et_password, "888888");
        page.findViewById(R.id.tv_login).performClick();
        waitFor(activity::isFinishing);

        // After Global is re-read, a new screen opens on the password page (item 1) with the saved
        // phone in both pages.
        restart();
        LoginActivity next = openLogin();
        View nextPage = loginPage(next, LoginByPasswordFragment.class);
        assertEquals(1, ((ViewPager) next.findViewById(R.id.vp_login)).getCurrentItem());
        assertEquals("13900000003", text(nextPage, R.id.et_phone));
        assertEquals("13900000003", text(loginPage(next, LoginBySMSFragment.class), R.id.et_phone));
    }

    @Test
    public void autoLoginWorksOnTheNextStart() {
        LoginActivity activity = openLogin();
        View page = loginPage(activity, LoginByPasswordFragment.class);
        // Auto-login is switched on by tapping its row before logging in.
        page.findViewById(R.id.ly_auto_login).performClick();
        type(page, R.id.et_phone, "13800000001");
        type(page, R.id.et_password, "123456");
        page.findViewById(R.id.tv_login).performClick();
        waitFor(activity::isFinishing);

        restart();
        // Right after restart nobody is logged in; the login happens only when MainActivity is
        // opened.
        assertFalse(Global.getInstance().isLogined());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Global.getInstance().isLogined());
        waitFor(() -> "张三".equals(text(main, R.id.tv_name)));
        assertEquals("13800000001", text(main, R.id.tv_phone));
    }

    @Test
    public void leftMenuShowsTheUserAndTheDefaultPasswordTip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.tv_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.tv_name).getVisibility());

        // This user's login shows the password tip, and the next user's login hides it again.
        login("13800000002", "000002");
        waitFor(() -> main.findViewById(R.id.tv_name).getVisibility() == View.VISIBLE);
        assertEquals("李四", text(main, R.id.tv_name));
        assertEquals("13800000002", text(main, R.id.tv_phone));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ly_password_tip).getVisibility());
        // 李四 has no portrait, so its requests end in an error that sets the placeholder. They
        // finish first (the ImageLoader delivers 100 ms later), else a late one covers 张三's.
        waitFor(LoginTest::volleyIdle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Switching users on the same MainActivity checks that the menu refreshes without the
        // screen being recreated.
        login("13800000001", "123456");
        waitFor(() -> "张三".equals(text(main, R.id.tv_name)));
        assertEquals(View.GONE, main.findViewById(R.id.ly_password_tip).getVisibility());
        ImageView portrait = (ImageView) main.findViewById(R.id.iv_portrait);
        // Idling 100 ms per round lets the ImageLoader's batched delivery land; the wait ends once
        // the portrait is no longer the pic_head placeholder.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Volley's ImageLoader delivers after 100 ms
            return shadowOf(portrait.getDrawable()).getCreatedFromResId() != R.mipmap.pic_head;
        });
    }

    @Test
    public void agreementOpens() {
        LoginActivity activity = openLogin();
        loginPage(activity, LoginByPasswordFragment.class).findViewById(R.id.tv_agreement).performClick();
        // Under Robolectric the click only records the next Intent, so the agreement screen is
        // built from that Intent by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());

        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        // The agreement screen must show the agreement_content string exactly.
        assertEquals(activity.getString(R.string.agreement_content), text(agreement, R.id.tv_content));
    }
}
