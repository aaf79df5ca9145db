package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonObject;
import com.tower.courier.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Reaching the wallet's screens as a courier does: log in, the "Me" tab, its menu. */
public final class WalletScreens {

    /** The screens a test opened, closed after it (the main screen stays registered on EventBus until destroyed). */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private WalletScreens() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(0, controller);
        return controller.get();
    }

    /** Destroys the screens the test opened, newest first. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Logs in and opens the main screen's "Me" tab. */
    public static CourierMainActivity mine(String account, String password) {
        TestAppServer.logOut();
        logIn(account, password);
        CourierMainActivity main = open(CourierMainActivity.class, nextStartedActivity());
        main.findViewById(R.id.rb_mine).performClick();
        return main;
    }

    /** Taps the row of the "Me" menu and starts the screen it opens. */
    public static <T extends Activity> T menu(CourierMainActivity main, int row, Class<T> screen) {
        idleUntil(() -> main.findViewById(R.id.rv_function) != null
                && ((RecyclerView) main.findViewById(R.id.rv_function)).getChildCount() > row);
        ((RecyclerView) main.findViewById(R.id.rv_function)).getChildAt(row).performClick();
        return next(screen);
    }

    /** Starts the screen the last tap opened. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return open(screen, intent);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static JsonObject wallet(String accountId) {
        return TestAppServer.SERVER.find("Wallets", "AccountId", accountId);
    }
}
