package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.openNext;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonObject;
import com.tower.courier.R;

/** Reaching the wallet's screens as a courier does: the "Me" tab's menu. */
public final class WalletScreens {

    private WalletScreens() {
    }

    /** Taps the row of the "Me" menu and starts the screen it opens. */
    public static <T extends Activity> T menu(CourierMainActivity main, int row, Class<T> screen) {
        idleUntil(() -> main.findViewById(R.id.rv_function) != null
                && ((RecyclerView) main.findViewById(R.id.rv_function)).getChildCount() > row);
        ((RecyclerView) main.findViewById(R.id.rv_function)).getChildAt(row).performClick();
        return openNext(screen);
    }

    public static JsonObject wallet(String accountId) {
        return TestAppServer.SERVER.find("Wallets", "AccountId", accountId);
    }
}
