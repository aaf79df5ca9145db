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

/** Reaching the wallet's screens as a courier does: log in, the "Me" tab, its menu. */
public final class WalletScreens {

    private WalletScreens() {
    }

    /** Logs in and opens the main screen's "Me" tab. */
    public static CourierMainActivity mine(String account, String password) {
        TestAppServer.logOut();
        logIn(account, password);
        CourierMainActivity main = Robolectric.buildActivity(CourierMainActivity.class, nextStartedActivity()).setup().get();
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
        return Robolectric.buildActivity(screen, intent).setup().get();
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
