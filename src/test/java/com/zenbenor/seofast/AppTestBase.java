package com.zenbenor.seofast;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against one stub server on 127.0.0.1, started for the whole run, with the
 * app's settings pointed at it. System.exit (AppUtils.exitApp) throws instead of ending the test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    static {
        // This static block runs once per JVM, so every test class shares this server. Port 0 lets
        // the system pick a free port.
        try {
            server = new StubServer(0);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String base = "http://127.0.0.1:" + server.port() + "/";
        // These properties must be set before any app code reads its URLs, which is why they are
        // set here and not per test.
        System.setProperty("seofast.api.url", base + "Api/");
        System.setProperty("seofast.design.url", base);
        System.setProperty("seofast.pic.url", base);
        System.setProperty("seofast.case3d.url", base + "case3d/");
        // Only exits with a blankj utilcode frame on the stack throw. Any other exit, such as the
        // test runner's own, is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                for (StackTraceElement e : new Throwable().getStackTrace()) {
                    if (e.getClassName().startsWith("com.blankj.utilcode")) throw new ExitException();
                }
            }

            // An empty override permits every other check. Without it, the default could refuse
            // permissions the test run needs.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    /** Thrown where the app would end its process. */
    public static class ExitException extends SecurityException {
    }

    /** A first run that has accepted the consent popup and seen today's ad, logged out. */
    @Before
    public void resetState() {
        UserDao.INSTANCE.setPermissionAuth(true);
        // Stores the ad time as now, so the ad counts as already seen today.
        UserDao.INSTANCE.setAdTime(System.currentTimeMillis());
        UserDao.INSTANCE.setLogin(false);
        UserDao.INSTANCE.setUserId("0");
        UserDao.INSTANCE.setUserToken("VISIT_TOKEN_PLACEHOLDER");
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), or fails after 10 s. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs the replies posted to the main looper. The sleep below gives the server
            // thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs the phone's user in through LoginActivity and the stub server's SMS code. */
    protected static void login(String phone) {
        LoginActivity activity = start(LoginActivity.class);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        activity.findViewById(R.id.tv_getcode).performClick();
        // This waits for both the stub to have issued a code and the send button to be disabled by
        // its countdown.
        await(() -> server.lastCode(phone) != null && !activity.findViewById(R.id.tv_getcode).isEnabled());
        ((EditText) activity.findViewById(R.id.edit_code)).setText(server.lastCode(phone));
        activity.findViewById(R.id.btn_code).performClick();
        await(activity::isFinishing);
    }
}
