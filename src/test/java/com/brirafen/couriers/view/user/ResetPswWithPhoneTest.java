package com.brirafen.couriers.view.user;

import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.lastCheckCode;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;

import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.entrance.login.LoginActivity;
import com.brirafen.entrance.login.TestAppServer;
import com.tower.courier.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Resetting a forgotten password with the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ResetPswWithPhoneTest {

    @Before
    public void logOut() {
        TestAppServer.logOut();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.rl_reset_password).performClick();
        ResetPswWithPhoneActivity reset = Robolectric.buildActivity(ResetPswWithPhoneActivity.class, nextStartedActivity()).setup().get();
        type(reset, R.id.reset_psw_phone, "13800000005");
        reset.findViewById(R.id.get_code).performClick();
        idleUntilToast("验证码已发送");

        type(reset, R.id.reset_psw_code, "0" + lastCheckCode("13800000005"));
        type(reset, R.id.reset_psw_password_one, "222222");
        type(reset, R.id.reset_psw_password_two, "222222");
        reset.findViewById(R.id.btn_reset_password).performClick();
        idleUntilToast("验证码错误");

        type(reset, R.id.reset_psw_code, lastCheckCode("13800000005"));
        reset.findViewById(R.id.btn_reset_password).performClick();
        idleUntilToast(reset.getString(R.string.password_modify_success));

        logIn("13800000005", "222222");
        assertEquals(CourierMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
