package com.brirafen.couriers.receiver;

import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brirafen.couriers.view.message.activity.SystemMessageInfoActivity;
import com.brirafen.entrance.login.TestAppServer;
import com.tower.courier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages: the push service's broadcasts reach MyReceiver through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static void push(String action, String extra) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("cn.jpush.android.EXTRA", extra));
    }

    @Test
    public void anOpenedNotificationShowsItsOwnMessage() {
        TestAppServer.logOut();
        logIn("13800000001", "123456");
        nextStartedActivity();
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"MsgType\":5,\"TwoName\":\"余额不足提醒\"}");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"MsgType\":6,\"TwoName\":\"短信发送失败\"}");

        Intent opened = nextStartedActivity();
        assertEquals(SystemMessageInfoActivity.class.getName(), opened.getComponent().getClassName());
        SystemMessageInfoActivity info = Robolectric.buildActivity(SystemMessageInfoActivity.class, opened).setup().get();
        assertEquals("短信发送失败", text(info, R.id.tv_remind_name));
    }

    @Test
    public void aNotificationOpenedWithoutItsMessageOpensTheDetail() {
        TestAppServer.logOut();
        logIn("13800000001", "123456");
        nextStartedActivity();
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", null);

        Intent opened = nextStartedActivity();
        assertEquals(SystemMessageInfoActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(SystemMessageInfoActivity.class, opened).setup();
    }
}
