package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.couriers.view.mine.activity.WalletScreens.menu;
import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.openMine;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirafen.courier.MyApplication;
import com.tower.courier.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet: reached from the "Me" menu, its figures from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @After
    public void close() {
        closeAll();
    }

    @Test
    public void theWalletShowsTheServersFigures() {
        MyWalletActivity wallet = menu(openMine("13800000006", "123456"), 0, MyWalletActivity.class);
        idleUntil(() -> !text(wallet, R.id.account_money_text).isEmpty());
        assertEquals("50.00", text(wallet, R.id.account_money_text));
        assertEquals("0.05元/条", text(wallet, R.id.short_message_price_text));
        assertEquals("50.00", text(wallet, R.id.recharge_money_text));
        assertEquals("80.00", text(wallet, R.id.profit_money_text));
        assertEquals("50.00", MyApplication.getInstance().getUserInfo().getFunds());
        wallet.findViewById(R.id.tv_back).performClick();
        assertTrue(wallet.isFinishing());
    }
}
