package com.brirafen.couriers.view.courier;

import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.open;
import static com.brirafen.entrance.login.TestAppServer.openMain;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirafen.courier.storage.ExpressCompanyDbUtil;
import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.mine.activity.ChargeActivity;
import com.brirafen.couriers.view.user.AccountDetailActicity;
import com.brirafen.couriers.view.user.WebViewActivity;
import com.brirafen.couriers.widget.dialog.BalanceDialog;
import com.brirafen.entrance.login.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tower.courier.server.AppServer;
import com.brirafen.couriers.view.message.activity.MessageActivity;
import com.brirafen.couriers.view.work.activity.CollectPagerActivity;
import com.brirafen.couriers.widget.dialog.CouponDialog;
import com.brirafen.couriers.widget.dialog.MessageDialog;
import com.brirafen.entrance.login.TestAppServer;
import com.tower.courier.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/** The home tab, the balance check and the account sync. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    @Before
    public void logOut() {
        TestAppServer.logOut();
    }

    /** The main screens a test opened are destroyed after it, as the app keeps one at a time. */
    @After
    public void closeMainScreens() {
        closeAll();
    }

    /** The banner's first picture. */
    private static ImageView banner(CourierMainActivity main) {
        ViewGroup banner = main.findViewById(R.id.banner);
        for (ViewGroup group = banner; group.getChildCount() > 0; ) {
            View child = group.getChildAt(0);
            if (child instanceof ImageView) {
                return (ImageView) child;
            }
            if (!(child instanceof ViewGroup)) {
                return null;
            }
            group = (ViewGroup) child;
        }
        return null;
    }

    @Test
    public void theDashboardShowsTheDaysFiguresBannerCouponsAndAnnouncement() {
        SERVER.find("Coupons", "UniqueId", "1").addProperty("Shown", false);
        CourierMainActivity main = openMain("13800000001", "123456");
        long waiting = StreamSupport.stream(SERVER.table("Orders").spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(o -> o.get("AccountId").getAsString().equals("10001") && o.get("Status").getAsInt() == 1).count();
        idleUntil(() -> String.valueOf(waiting).equals(text(main, R.id.send_piece_wait_text)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner).getVisibility());
        idleUntil(() -> banner(main) != null && banner(main).getDrawable() != null);
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CouponDialog)
                && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MessageDialog
                && "系统维护通知".equals(text(d, R.id.dialog_msg_title))));

        main.findViewById(R.id.ll_package_in).performClick();
        assertEquals(CollectPagerActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_message).performClick();
        assertEquals(MessageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkedAnnouncementOpensItsPageAndIsMarkedRead() {
        JsonObject notice = JsonParser.parseString("{AnnouncementId: A8, AccountId: '10008', Title: 网点搬迁, Content: 下月起迁至新址,"
                + " CreateTime: '2026-12-20 08:00:00', IsRead: 0, Link: move.html, MsgType: 2, PicUrl: ''}").getAsJsonObject();
        SERVER.table("Announcements").add(notice);
        openMain("13800000008", "123456");
        Dialog[] shown = new Dialog[1];
        idleUntil(() -> (shown[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MessageDialog
                && "网点搬迁".equals(text(d, R.id.dialog_msg_title))).findFirst().orElse(null)) != null);
        shown[0].findViewById(R.id.dialog_msg_enter).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        idleUntil(() -> notice.get("IsRead").getAsInt() == 1);
    }

    private static BalanceDialog balanceDialog(double money) {
        JsonObject wallet = SERVER.find("Wallets", "AccountId", "10001");
        wallet.addProperty("AccountMoney", money);
        long before = balanceDialogs().count();
        try {
            openMain("13800000001", "123456");
            idleUntil(() -> balanceDialogs().count() > before);
        } finally {
            wallet.addProperty("AccountMoney", 100.0);
        }
        return (BalanceDialog) balanceDialogs().reduce((first, last) -> last).get();
    }

    private static Stream<Dialog> balanceDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BalanceDialog);
    }

    @Test
    public void aLowBalanceOffersARechargeAndADebtLogsOut() {
        balanceDialog(-5).findViewById(R.id.dialog_enter).performClick();
        assertEquals(ChargeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        BalanceDialog debt = balanceDialog(-20);
        assertEquals("账户欠费已超过额度，请联系站点", text(debt, R.id.dialog_content));
        debt.findViewById(R.id.dialog_enter).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNull(UserInfoDbUtil.loadCurrentUser());
    }

    @Test
    public void theAccountStatusAndTheCompaniesAreSynced() {
        logIn("13800000001", "123456");
        Intent main = nextStartedActivity();
        JsonObject account = SERVER.find("Accounts", "AccountId", "10001");
        account.addProperty("AccountStatus", "3");
        try {
            open(CourierMainActivity.class, main);
            idleUntil(() -> "3".equals(UserInfoDbUtil.loadCurrentUser().getAccountStatus())
                    && ExpressCompanyDbUtil.findByExpressId("4") != null);
        } finally {
            account.addProperty("AccountStatus", "1");
        }
    }

    @Test
    public void anUnverifiedAccountIsAskedToImproveItsInfo() {
        CourierMainActivity main = openMain("13800000004", "654321");
        main.findViewById(R.id.ll_package_in).performClick();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.please_improve_your_personal_information_first),
                text(dialog, R.id.dialog_msg_content));
        dialog.findViewById(R.id.dialog_msg_enter).performClick();
        assertEquals(AccountDetailActicity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
