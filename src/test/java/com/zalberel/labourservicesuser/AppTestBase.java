/*
 * Shared base for the Robolectric app tests. Once per class, it reserves a free loopback port in
 * the server.url property if none is set. Before each test it clears the token and starts
 * BackendServer on that port, and after each test it stops the server. Helpers run the main looper
 * until a condition holds, log in through the real login screen, round-trip saved state through a
 * Parcel and find a login page's view.
 */
package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.net.ServerSocket;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.zalberel.labourservicesuser.activity.LoginActivity;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.fragment.LoginByPasswordFragment;

import backend.BackendServer;

/**
 * Runs each test against a fresh backend replacement on 127.0.0.1. The port is chosen once per JVM,
 * because Constants.USER_SERVER_URL reads the server.url setting when the class is first loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A fresh server is created for every test; subclasses use it for its URL and for values such
     * as smsCode.
     */
    protected BackendServer server;

    /** Runs before the test's Application is created, which reads the setting. */
    @BeforeClass
    public static void chooseServerUrl() throws IOException {
        // A property set from outside is kept; otherwise every class after the first reuses the
        // value the first one chose.
        if (System.getProperty("server.url") == null) {
            // Port 0 lets the system pick a free port, and the socket closes at the end of the
            // block, leaving that port for BackendServer to bind.
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("server.url", "http://127.0.0.1:" + socket.getLocalPort() + "/mobile.web");
            }
        }
    }

    @Before
    public void startServer() {
        // The app's singletons outlive a test; a token of the last test's server means nothing here.
        Global.getInstance().setToken(null);
        // The port is read back out of the property, so the server listens exactly where the app
        // sends its requests.
        server = BackendServer.start(URI.create(System.getProperty("server.url")).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper (where Volley delivers; its image loader batches replies for 100 ms)
     * until the condition holds, for at most 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The budget is 10 s. Each round advances the main looper by 20 ms and sleeps 20 ms of
        // real time, so Volley's network threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs anything already queued once the condition holds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in as a user would: opens LoginActivity, picks the password tab, types phone and
     * password (the agreement is ticked by default), taps login, waits until Global says logged in
     * and closes the screen.
     */
    protected static void login(String phone, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.get().findViewById(R.id.tv_label1).performClick();
        View page = loginPage(controller.get(), LoginByPasswordFragment.class);
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        page.findViewById(R.id.tv_login).performClick();
        waitFor(() -> controller.get().isFinishing() && Global.getInstance().isLogined());
        // Destroying the screen stops its timers, such as the SMS page's countdown, so they do not
        // run on into later steps.
        controller.pause().stop().destroy();
    }

    /** The screen's saved state as the system keeps it when it kills the process: written to a Parcel and read back. */
    protected static Bundle savedAcrossProcessDeath(ActivityController<?> controller) {
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // setDataPosition(0) rewinds the parcel before reading, and the class loader lets the
        // Bundle rebuild the app's own Parcelable values.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(AppTestBase.class.getClassLoader());
        parcel.recycle();
        return restored;
    }

    /** The view of LoginActivity's page (LoginBySMSFragment or LoginByPasswordFragment). */
    protected static View loginPage(LoginActivity activity, Class<? extends Fragment> page) {
        // Idling first lets pending fragment transactions finish, so getFragments sees both pages.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }
}
