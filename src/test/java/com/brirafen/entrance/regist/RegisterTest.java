package com.brirafen.entrance.regist;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.lastCheckCode;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.text;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.user.RegisterCodeActivity;
import com.brirafen.couriers.view.user.ScanRegisterCodeActivity;
import com.brirafen.couriers.view.user.WebViewActivity;
import com.brirafen.entrance.login.LoginActivity;
import com.brirafen.entrance.login.TestAppServer;
import com.tower.courier.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registering from the login screen, with a typed registration code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void logOut() {
        TestAppServer.logOut();
    }

    @Test
    public void aCourierRegistersWithACompanyAfterReadingTheAgreement() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_register).performClick();
        Intent scan = nextStartedActivity();
        assertEquals(ScanRegisterCodeActivity.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildActivity(ScanRegisterCodeActivity.class, scan).setup().get().findViewById(R.id.tv_shoushu).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextStartedActivity()).setup().get();

        type(register, R.id.register_phone, "13800000099");
        register.findViewById(R.id.register_get_code).performClick();
        idleUntilToast("验证码已发送");
        type(register, R.id.register_check_code, lastCheckCode("13800000099"));
        type(register, R.id.register_password_one, "135790");
        type(register, R.id.register_password_two, "135790");
        type(register, R.id.register_code, "REG-S2");

        register.findViewById(R.id.register_company).performClick();
        Intent pick = nextStartedActivity();
        RegisterCodeActivity companies = Robolectric.buildActivity(RegisterCodeActivity.class, pick).setup().get();
        RecyclerView list = companies.findViewById(R.id.rv);
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertTrue(companies.isFinishing());
        shadowOf(register).receiveResult(pick, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        String company = shadowOf(companies).getResultIntent().getStringExtra("express_name");
        assertEquals(company, text(register, R.id.register_company));

        register.findViewById(R.id.register_agreement).performClick();
        WebView page = Robolectric.buildActivity(WebViewActivity.class, nextStartedActivity()).setup().get().findViewById(R.id.web_view);
        idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/Page/register-agreement.html"));

        register.findViewById(R.id.register_enter).performClick();
        idleUntilToast(register.getString(R.string.register_success));
        assertTrue(register.isFinishing());

        logIn("13800000099", "135790");
        assertEquals(CourierMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
