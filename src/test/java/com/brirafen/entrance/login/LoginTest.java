package com.brirafen.entrance.login;

import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brirafen.courier.data.storage.UserInfoStorage;
import com.brirafen.courier.db.entity.SiteInfo;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.storage.SiteInfoDbUtil;
import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.couriers.view.CourierMainActivity;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in, the remembered password and stored user, and the expired login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    @Before
    public void logOut() {
        TestAppServer.logOut();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void aCourierLogsInAndTheUserAndSiteAreStored() {
        LoginActivity login = logIn(open(), "13800000001", "123456");
        assertEquals(CourierMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("10001", UserInfoDbUtil.loadCurrentUser().getAccountId());
        assertEquals("S1", SiteInfoDbUtil.findFirst().getStationId());
    }

    @Test
    public void refusedAccountsAndInputsStayOnTheLoginScreen() {
        logIn(open(), "13800000002", "123456");
        idleUntilToast("该账号无权限登录");

        LoginActivity wrong = logIn(open(), "13800000001", "654321");
        idleUntilToast("账号或密码错误");
        assertEquals("", text(wrong, R.id.et_account));
        assertEquals("654321", text(wrong, R.id.et_password));

        LoginActivity login = logIn(open(), "1380000000", "123456");
        assertTrue(ShadowToast.showedToast(login.getString(R.string.please_input_the_correct_account)));
        assertEquals("请输入正确的账号和密码", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000001", "123");
        assertTrue(ShadowToast.showedToast(login.getString(R.string.pwd_is_invalid)));
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
        assertNull(UserInfoDbUtil.loadCurrentUser());
    }

    @Test
    public void aCourierWithoutAStationReplacesTheSavedSite() {
        SiteInfo saved = new SiteInfo();
        saved.setStationId("S1");
        SiteInfoDbUtil.saveSiteInfo(saved);
        logIn(open(), "13800000004", "654321");
        assertEquals(CourierMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("10004", UserInfoDbUtil.loadCurrentUser().getAccountId());
    }

    @Test
    public void theRememberedPasswordAndTheStoredUserComeBack() {
        LoginActivity login = open();
        login.findViewById(R.id.rl_choose_remember).performClick();
        logIn(login, "13800000001", "123456");
        nextStartedActivity();

        assertTrue(open().isFinishing());
        assertEquals(CourierMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        UserInfoDbUtil.deleteAll();
        LoginActivity again = open();
        assertEquals("13800000001", text(again, R.id.et_account));
        assertEquals("123456", text(again, R.id.et_password));
        assertTrue(again.findViewById(R.id.iv_remember).isSelected());
    }

    @Test
    public void anExpiredLoginGoesBackToTheLoginScreen() {
        UserInfo stored = new UserInfo();
        stored.setAccountId("10001");
        stored.setAccountMobile("13800000001");
        stored.setAccountType(30);
        stored.setAccountStatus("1");
        stored.setToken("a token of an earlier server run");
        UserInfoDbUtil.saveUser(stored);

        open();
        Intent main = nextStartedActivity();
        Robolectric.buildActivity(CourierMainActivity.class, main).setup();
        idleUntilToast("登录状态过期，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNull(UserInfoStorage.getUserInfo());
    }
}
