package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.openMine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.couriers.view.CourierMainActivity;
import com.tower.courier.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Logs in, opens the "Me" tab and taps a row of its menu; the screen it starts is built and shown. */
final class MeTab {

    private MeTab() {
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, int menuKey) {
        CourierMainActivity main = openMine("13800000007", "123456");
        String key = main.getString(menuKey);
        View[] row = new View[1];
        idleUntil(() -> {
            RecyclerView menu = main.findViewById(R.id.rv_function);
            if (menu != null && menu.getAdapter().getItemCount() > 0) {
                // The menu is taller than the test's screen: its last rows are laid out once scrolled to.
                menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
            }
            for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
                if (contains(menu.getChildAt(i), key)) {
                    row[0] = menu.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        Intent next;
        do {
            next = nextStartedActivity();
        } while (!next.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, next).setup();
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
