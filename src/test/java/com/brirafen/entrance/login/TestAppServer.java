package com.brirafen.entrance.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brirafen.courier.data.storage.UserInfoStorage;
import com.brirafen.courier.manager.DaoSessionProvider;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The replacement app server, started once on a free loopback port, with the app's server setting
 * pointed at it before the app's first request (HttpApiHelper keeps its Retrofit services).
 */
public final class TestAppServer {

    public static final AppServer SERVER = new AppServer();

    static {
        try {
            System.setProperty("courier.app.server", SERVER.start(0));
            System.setProperty("courier.qiniu.server", System.getProperty("courier.app.server") + "/Files/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private TestAppServer() {
    }

    /** Runs the main looper until done holds, for at most 10 s (answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier done) {
        boolean held = false;
        for (int i = 0; i < 200 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            held = done.getAsBoolean();
            try {
                new CountDownLatch(1).await(held ? 0 : 50, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(held);
    }

    public static void idleUntilToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen started, past the permission requests. */
    public static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    /** The next start of this service, past the starts of other services. */
    public static Intent nextStartedService(Class<?> service) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Each test starts with nobody logged in: the app's database outlives a test. */
    public static void logOut() {
        UserInfoStorage.clearUserInfo();
        DaoSessionProvider.getInstance().getDaoSession().getSiteInfoDao().deleteAll();
    }

    /** Opens the login screen, types the account and password and taps log in. */
    public static LoginActivity logIn(String account, String password) {
        return logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), account, password);
    }

    public static LoginActivity logIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /** The check code the server "sent" to the phone last. */
    public static String lastCheckCode(String phone) {
        String code = null;
        for (int i = 0; i < SERVER.table("CheckCodes").size(); i++) {
            if (SERVER.table("CheckCodes").get(i).getAsJsonObject().get("Phone").getAsString().equals(phone)) {
                code = SERVER.table("CheckCodes").get(i).getAsJsonObject().get("CheckCode").getAsString();
            }
        }
        return code;
    }
}
