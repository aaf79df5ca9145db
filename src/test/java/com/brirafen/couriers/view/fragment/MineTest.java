package com.brirafen.couriers.view.fragment;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.openMine;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.user.AccountDetailActicity;
import com.brirafen.couriers.view.user.AccountTest;
import com.tower.courier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "Me" tab: name, type, balance and menu. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static String rowValue(CourierMainActivity main, int row) {
        return text(AccountTest.row(main, R.id.rv_function, row), R.id.item_me_right_tv);
    }

    @Test
    public void theMePageShowsTheCourierAndTheBalance() {
        CourierMainActivity main = openMine("13800000001", "123456");
        RecyclerView menu = main.findViewById(R.id.rv_function);
        idleUntil(() -> menu.getAdapter().getItemCount() == 5 && rowValue(main, 0).equals("￥100.00"));
        assertEquals("张三", text(main, R.id.tv_name));
        assertEquals("快递员", text(main, R.id.tv_account_type));

        main.findViewById(R.id.layout_account).performClick();
        assertEquals(AccountDetailActicity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
