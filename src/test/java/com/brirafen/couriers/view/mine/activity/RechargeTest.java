package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.couriers.view.mine.activity.WalletScreens.menu;
import static com.brirafen.couriers.view.mine.activity.WalletScreens.wallet;
import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.lastCheckCode;
import static com.brirafen.entrance.login.TestAppServer.openMine;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.text;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.brirafen.courier.wxapi.WXPayEntryActivity;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tower.courier.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recharging the wallet by WeChat Pay, by Alipay and from the income balance. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        closeAll();
    }

    private static ChargeActivity charge() {
        MyWalletActivity wallet = menu(openMine("13800000007", "123456"), 0, MyWalletActivity.class);
        wallet.findViewById(R.id.my_wallet_recharge).performClick();
        ChargeActivity charge = openNext(ChargeActivity.class);
        idleUntil(() -> charge.findViewById(R.id.income_balance_layout).getVisibility() == View.VISIBLE);
        return charge;
    }

    private static JsonObject lastOrder() {
        JsonArray orders = TestAppServer.SERVER.table("RechargeOrders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** What WeChat hands the app's WXPayEntryActivity after a payment. */
    private static void wechatAnswers(int errCode) throws Exception {
        ComponentName alias = new ComponentName("com.tower.courier", "com.tower.courier.wxapi.WXPayEntryActivity");
        assertEquals(WXPayEntryActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(alias, 0).targetActivity);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().setComponent(alias).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://pay").putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://pay", 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        TestAppServer.idleUntil(() -> true);
    }

    @Test
    public void aWechatRechargeEndsWithWechatsAnswerAndLeavesTheBalanceUnpaid() throws Exception {
        ChargeActivity charge = charge();
        charge.findViewById(R.id.charge_money_two).performClick();
        charge.findViewById(R.id.charge_enter).performClick();
        idleUntilToast("未安装微信客户端");
        assertEquals("20", lastOrder().get("Amount").getAsBigDecimal().stripTrailingZeros().toPlainString());
        assertEquals("微信", lastOrder().get("PayType").getAsString());

        wechatAnswers(-2);
        assertFalse(charge.isFinishing());
        wechatAnswers(0);
        assertTrue(charge.isFinishing());
        assertFalse(lastOrder().get("Paid").getAsBoolean());
        assertEquals(10.0, wallet("10007").get("AccountMoney").getAsDouble(), 0.001);
    }

    @Test
    public void anAlipayRechargeReportsWhatAlipayAnswers() {
        ChargeActivity charge = charge();
        charge.findViewById(R.id.rl_charge_alipay).performClick();
        RecyclerView grid = charge.findViewById(R.id.rv_charge_money);
        grid.getChildAt(3).findViewById(R.id.item_charge_money_name).performClick();
        assertEquals("确认充值50元", text(charge, R.id.charge_enter));
        charge.findViewById(R.id.charge_enter).performClick();
        idleUntilToast(charge.getString(R.string.pay_fail));
        assertEquals(50.0, lastOrder().get("Amount").getAsDouble(), 0.001);
        assertEquals("支付宝", lastOrder().get("PayType").getAsString());

        PayTask.setPaidForTest(true);
        charge.findViewById(R.id.charge_enter).performClick();
        idleUntilToast(charge.getString(R.string.pay_success));
        assertEquals(10.0, wallet("10007").get("AccountMoney").getAsDouble(), 0.001);
    }

    @Test
    public void theIncomeBalanceRechargesTheWalletWithTheSmsCode() {
        ChargeActivity charge = charge();
        charge.findViewById(R.id.charge_balance).performClick();
        charge.findViewById(R.id.charge_money_five).performClick();
        charge.findViewById(R.id.charge_enter).performClick();
        idleUntilToast(charge.getString(R.string.income_fouds_not_enough));
        type(charge, R.id.charge_money_six, ".");
        charge.findViewById(R.id.charge_enter).performClick();
        idleUntilToast(charge.getString(R.string.please_enter_the_amount_of_the_legal_recharge));

        charge.findViewById(R.id.charge_money_two).performClick();
        charge.findViewById(R.id.charge_enter).performClick();
        AccountRechargeActivity recharge = openNext(AccountRechargeActivity.class);
        assertEquals("20元", text(recharge, R.id.tv_amount));
        recharge.findViewById(R.id.btn_message).performClick();
        idleUntilToast("验证码已发送");
        type(recharge, R.id.et_check_code, "x" + lastCheckCode("13800000007"));
        recharge.findViewById(R.id.btn_enter).performClick();
        idleUntilToast("验证码错误");
        type(recharge, R.id.et_check_code, lastCheckCode("13800000007"));
        recharge.findViewById(R.id.btn_enter).performClick();
        idleUntilToast("充值成功");
        assertTrue(recharge.isFinishing());
        assertEquals(10.0, wallet("10007").get("IncomeFunds").getAsDouble(), 0.001);
        assertEquals(30.0, wallet("10007").get("AccountMoney").getAsDouble(), 0.001);
    }
}
