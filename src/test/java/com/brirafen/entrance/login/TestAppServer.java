package com.brirafen.entrance.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirafen.courier.data.storage.UserInfoStorage;
import com.brirafen.courier.manager.DaoSessionProvider;
import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.user.BoxLoginResultActivity;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The replacement app server, started once on a free loopback port, with the app's server setting
 * pointed at it before the app's first request (HttpApiHelper keeps its Retrofit services); and the
 * steps the tests share: logging in, opening screens and closing them after a test, reading and typing.
 */
public final class TestAppServer {

    public static final AppServer SERVER = new AppServer();
    /** The screens a test opened, newest first; closeAll destroys them. */
    public static final List<ActivityController<?>> OPENED = new ArrayList<>();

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

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(0, controller);
        return controller.get();
    }

    /** Destroys the screens the test opened (the main screen stays registered on EventBus until destroyed). */
    public static void closeAll() {
        OPENED.forEach(ActivityController::destroy);
        OPENED.clear();
    }

    /** Opens the screen the last one started, which must be of this class. */
    public static <T extends Activity> T openNext(Class<T> screen) {
        Intent next = nextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    public static CourierMainActivity openMain(String account, String password) {
        logIn(account, password);
        return open(CourierMainActivity.class, nextStartedActivity());
    }

    /** Logs in afresh and opens the main screen's "Me" tab. */
    public static CourierMainActivity openMine(String account, String password) {
        logOut();
        CourierMainActivity main = openMain(account, password);
        main.findViewById(R.id.rb_mine).performClick();
        idleUntil(() -> main.findViewById(R.id.layout_account) != null);
        return main;
    }

    /** Logs in afresh, taps a tile of the home tab and opens the screen it starts. */
    public static <T extends Activity> T fromHome(String account, int tile, Class<T> screen) {
        logOut();
        openMain(account, "123456").findViewById(tile).performClick();
        return openNext(screen);
    }

    /** The locker login's result for a locker (page type 2 socket, 3 MQTT or LAN, 4 HTTP), as the locker login opens it. */
    public static BoxLoginResultActivity openLockerResult(String serial, int pageType) {
        return open(BoxLoginResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), BoxLoginResultActivity.class)
                .putExtra("result_string", serial).putExtra("pageType", pageType));
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The latest dialog once it shows this message. */
    public static Dialog dialog(String message) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_content)));
        return ShadowDialog.getLatestDialog();
    }

    /** Pulls a list's refresh layout up, as a user asks for the next page. */
    public static void pullUp(View refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 650, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 50, 0));
    }
}
