package com.brirafen.couriers.view.fragment;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.user.AccountDetailActicity;
import com.brirafen.entrance.login.TestAppServer;
import com.tower.courier.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "Me" tab (J8): name, type, balance and menu. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void logOut() {
        TestAppServer.logOut();
    }

    /** Logs in and opens the "Me" tab. */
    public static CourierMainActivity openMine(String account, String password) {
        logIn(account, password);
        CourierMainActivity main = Robolectric.buildActivity(CourierMainActivity.class, nextStartedActivity()).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        idleUntil(() -> main.findViewById(R.id.layout_account) != null);
        return main;
    }

    private static String rowValue(RecyclerView menu, int row) {
        return ((TextView) menu.getChildAt(row).findViewById(R.id.item_me_right_tv)).getText().toString();
    }

    @Test
    public void theMePageShowsTheCourierAndTheBalance() {
        CourierMainActivity main = openMine("13800000001", "123456");
        RecyclerView menu = main.findViewById(R.id.rv_function);
        idleUntil(() -> menu.getAdapter().getItemCount() == 5 && menu.getChildCount() > 0 && rowValue(menu, 0).equals("￥100.00"));
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("快递员", ((TextView) main.findViewById(R.id.tv_account_type)).getText().toString());

        main.findViewById(R.id.layout_account).performClick();
        assertEquals(AccountDetailActicity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
