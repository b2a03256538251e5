package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Runs each test against a fresh backend replacement on 127.0.0.1. The port is chosen once per JVM,
 * because Constants.USER_SERVER_URL reads the server.url setting when the class is first loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    /** Runs before the test's Application is created, which reads the setting. */
    @BeforeClass
    public static void chooseServerUrl() throws IOException {
        if (System.getProperty("server.url") == null) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("server.url", "http://127.0.0.1:" + socket.getLocalPort() + "/mobile.web");
            }
        }
    }

    @Before
    public void startServer() {
        server = BackendServer.start(URI.create(System.getProperty("server.url")).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (where Volley delivers) until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
