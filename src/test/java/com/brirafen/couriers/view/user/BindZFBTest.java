package com.brirafen.couriers.view.user;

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
import static org.junit.Assert.assertTrue;

import com.brirafen.couriers.view.mine.activity.MyWalletActivity;
import com.brirafen.couriers.view.mine.activity.WithDrawActivity;
import com.tower.courier.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding the Alipay account that withdrawals go to, with the code sent to its phone. */
@RunWith(RobolectricTestRunner.class)
public class BindZFBTest {

    @After
    public void close() {
        closeAll();
    }

    @Test
    public void anAlipayAccountIsBoundWithTheCodeSentToItsPhone() {
        MyWalletActivity wallet = menu(openMine("13800000007", "123456"), 0, MyWalletActivity.class);
        wallet.findViewById(R.id.my_wallet_out_money).performClick();
        WithDrawActivity withdraw = openNext(WithDrawActivity.class);
        idleUntil(() -> text(withdraw, R.id.zfb_number_text).equals(withdraw.getString(R.string.no_binding)));
        withdraw.findViewById(R.id.rl_with_draw_zfb_number).performClick();
        BindZFBActivity bind = openNext(BindZFBActivity.class);

        bind.findViewById(R.id.bind_enter).performClick();
        assertEquals(bind.getString(R.string.please_input_alipay_name), ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_name, "吴十");
        type(bind, R.id.et_ali, "1390000");
        bind.findViewById(R.id.btn_message).performClick();
        assertEquals(bind.getString(R.string.please_input_the_correct_phone_number), ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_ali, "13900000007");
        bind.findViewById(R.id.btn_message).performClick();
        idleUntilToast("验证码已发送");
        type(bind, R.id.et_message, "x" + lastCheckCode("13900000007"));
        bind.findViewById(R.id.bind_enter).performClick();
        idleUntilToast("验证码错误");
        type(bind, R.id.et_message, lastCheckCode("13900000007"));
        bind.findViewById(R.id.bind_enter).performClick();
        idleUntilToast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals("13900000007", wallet("10007").get("AlipayNumber").getAsString());
    }
}
