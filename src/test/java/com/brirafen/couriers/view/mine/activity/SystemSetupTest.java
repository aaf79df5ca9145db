package com.brirafen.couriers.view.mine.activity;

import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.tower.courier.R;

import app.courier.core.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** System settings and the retention-time screen opened from them. */
@RunWith(RobolectricTestRunner.class)
public class SystemSetupTest {

    @Test
    public void thePhoneModelAndTheCompanyToggleAreKept() {
        ActivityController<SystemSetupActivity> screen = MeTab.open(SystemSetupActivity.class, R.string.system_set);
        SystemSetupActivity setup = screen.get();
        setup.findViewById(R.id.rl_tel_model).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_high_config).performClick();
        assertEquals(setup.getString(R.string.high_configuration_phone), text(setup, R.id.tv_ocrModel));
        assertEquals("ocr_phone_model_high", SpUtil.getString(setup, "ocr_phone_model", ""));

        setup.findViewById(R.id.tb_company_select).performClick();
        screen.pause().stop();
        assertFalse(SpUtil.getBoolean(setup, "sp_company_select", true));
    }

    @Test
    public void theRetentionRowOpensTheRetentionScreen() {
        SystemSetupActivity setup = MeTab.open(SystemSetupActivity.class, R.string.system_set).get();
        setup.findViewById(R.id.rl_overdue_setting).performClick();
        assertEquals(OverdueSettingActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }
}
