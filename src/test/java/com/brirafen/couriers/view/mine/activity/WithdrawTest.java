package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.couriers.view.mine.activity.WalletScreens.menu;
import static com.brirafen.couriers.view.mine.activity.WalletScreens.wallet;
import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.openMine;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.text;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tower.courier.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Withdrawing income to Alipay, the withdrawal list and a withdrawal's detail. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @After
    public void close() {
        closeAll();
    }

    private static WithDrawActivity withdraw() {
        MyWalletActivity wallet = menu(openMine("13800000006", "123456"), 0, MyWalletActivity.class);
        wallet.findViewById(R.id.my_wallet_out_money).performClick();
        WithDrawActivity withdraw = openNext(WithDrawActivity.class);
        idleUntil(() -> text(withdraw, R.id.zfb_number_text).equals("13800000006"));
        return withdraw;
    }

    @Test
    public void incomeIsWithdrawnToTheBoundAlipayWithinTheIncomeBalance() {
        WithDrawActivity withdraw = withdraw();
        int income = wallet("10006").get("IncomeFunds").getAsInt();
        assertEquals("当前可提现金额" + income + "元", text(withdraw, R.id.current_count_text));
        ShadowToast.reset();
        withdraw.findViewById(R.id.btn_out_money).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        type(withdraw, R.id.money_input, ".");
        withdraw.findViewById(R.id.btn_out_money).performClick();
        assertEquals(withdraw.getString(R.string.with_draw_count_have_to_over_zero), ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.money_input, String.valueOf(income + 1));
        withdraw.findViewById(R.id.btn_out_money).performClick();
        assertEquals(withdraw.getString(R.string.over_can_with_draw), ShadowToast.getTextOfLatestToast());

        type(withdraw, R.id.money_input, "10");
        assertEquals("0.06", text(withdraw, R.id.income_text));
        withdraw.findViewById(R.id.btn_out_money).performClick();
        idleUntilToast("提现申请已提交");
        assertTrue(withdraw.isFinishing());
        assertEquals(income - 10, wallet("10006").get("IncomeFunds").getAsInt());
    }

    @Test
    public void theWithdrawalListOpensAWithdrawalsDetail() {
        WithDrawActivity withdraw = withdraw();
        withdraw.findViewById(R.id.tv_right).performClick();
        WithDrawListActivity list = openNext(WithDrawListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("30.00", text(rows.getChildAt(0), R.id.tv_money));
        assertEquals("已到账", text(rows.getChildAt(0), R.id.tv_status));

        rows.getChildAt(0).performClick();
        WithDrawDetailActivity detail = openNext(WithDrawDetailActivity.class);
        idleUntil(() -> !text(detail, R.id.tv_apply_order_no).isEmpty());
        assertEquals("W1", text(detail, R.id.tv_apply_order_no));
        assertEquals("30.00", text(detail, R.id.tv_withdraw_amount));
        assertEquals("已到账", text(detail, R.id.tv_status));
        assertEquals("￥29.82", text(detail, R.id.tv_arrival_amount));
        assertEquals("￥0.18", text(detail, R.id.tv_service_charge));
        assertEquals("支付宝(13800000006)", text(detail, R.id.tv_withdraw_type));
        assertEquals("2026-11-20 10:00:00", text(detail, R.id.tv_create_time));
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
        assertFalse(list.isFinishing());
    }
}
