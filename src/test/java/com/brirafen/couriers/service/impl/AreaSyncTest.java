package com.brirafen.couriers.service.impl;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static org.junit.Assert.assertEquals;

import com.brirafen.courier.storage.AreaDbUtil;
import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.entrance.login.TestAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The area-table sync, started by the main screen after login. */
@RunWith(RobolectricTestRunner.class)
public class AreaSyncTest {

    @Test
    public void theAreaTablesAreFilledFromTheServerWithoutHongKongMacaoAndTaiwan() {
        TestAppServer.logOut();
        logIn("13800000001", "123456");
        Robolectric.buildActivity(CourierMainActivity.class, nextStartedActivity()).setup();
        Robolectric.buildService(TakeServiceDataService.class, TestAppServer.nextStartedService(TakeServiceDataService.class))
                .create().startCommand(0, 1);

        idleUntil(() -> AreaDbUtil.getAreasDao().count() == 3);
        assertEquals(2, AreaDbUtil.getProvinceDao().count());
        assertEquals("深圳市", AreaDbUtil.getCitysDao().load("4403").getName());
    }
}
