package com.brirafen.couriers.view.work.activity;

import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.fromHome;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.open;
import static com.brirafen.entrance.login.TestAppServer.openMain;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.text;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.courier.core.db.dao.ExpressDbHelper;

import com.bigkoo.pickerview.lib.WheelView;
import com.brirafen.couriers.view.message.activity.EditMessageActivity;
import com.brirafen.couriers.view.message.activity.MessageStateActivity;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Parcel entry and upload, the pickup SMS list, search and edit with their resends,
 * on a screen tall enough to lay out every row of a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ParcelEntryAndSmsTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    @Before
    public void logOut() {
        TestAppServer.logOut();
        ExpressDbHelper.getDao().deleteAll();
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void parcelsAreRegisteredAndUploadedInABatch() {
        CourierPackageComeActivity come = fromHome("13800000017", R.id.ll_express_entry, CourierPackageComeActivity.class);
        idleUntil(() -> "中通快递".equals(text(come, R.id.tv_select_com)));
        come.findViewById(R.id.start_up).performClick();
        idleUntilToast(come.getString(R.string.no_data_to_upload));

        type(come, R.id.et_express_no, "ZT1799999991");
        type(come, R.id.et_phone, "13900001799");
        assertEquals(String.format(come.getString(R.string.upload_commit), 1), text(come, R.id.start_up));
        come.findViewById(R.id.start_up).performClick();
        idleUntilToast(come.getString(R.string.upload_success));
        JsonObject order = SERVER.find("Orders", "ExpressNo", "ZT1799999991");
        assertEquals("13900001799", order.get("ReceiverMobile").getAsString());
        assertEquals("2", order.get("ExpressCompanyId").getAsString());
        assertEquals(3, SERVER.find("SmsRecords", "ExpressNo", "ZT1799999991").get("MsgStatus").getAsInt());
        assertEquals(String.format(come.getString(R.string.upload_commit), 0), text(come, R.id.start_up));
    }

    @Test
    public void aBatchTheServerDidntSaveStaysToBeUploaded() {
        AppServer.Method upload = SERVER.method("UploadCourierData");
        SERVER.on("UploadCourierData", true, call -> AppServer.done(false, "保存失败"));
        try {
            CourierPackageComeActivity come = fromHome("13800000017", R.id.ll_express_entry, CourierPackageComeActivity.class);
            idleUntil(() -> "中通快递".equals(text(come, R.id.tv_select_com)));
            type(come, R.id.et_express_no, "ZT1799999992");
            type(come, R.id.et_phone, "13900001799");
            come.findViewById(R.id.start_up).performClick();
            idleUntilToast(come.getString(R.string.upload_fail));
            assertEquals(1, ExpressDbHelper.getDao().count());
        } finally {
            SERVER.on("UploadCourierData", true, upload);
        }
    }

    @Test
    public void spacesPastedIntoTheNumberAreDropped() {
        CourierPackageComeActivity come = fromHome("13800000017", R.id.ll_express_entry, CourierPackageComeActivity.class);
        type(come, R.id.et_express_no, "ZT17 9999 9991 ");
        assertEquals("ZT1799999991", text(come, R.id.et_express_no));
    }

    /** The row of a list that shows this text, once laid out. */
    static View row(Activity screen, int list, String text) {
        return row(screen.<RecyclerView>findViewById(list), text);
    }

    public static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens a picker with its control, turns its first wheel to the option and confirms. */
    static void pick(Activity screen, int control, int option) {
        screen.findViewById(control).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(option);
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    /** Selects the row, taps resend and confirms in the dialog. */
    static void resend(Activity screen, int list, String expressNo) {
        row(screen, list, expressNo).findViewById(R.id.card_view).performClick();
        screen.findViewById(R.id.btn_send_again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_search_again).performClick();
        idleUntilToast(screen.getString(R.string.requested_to_send));
    }

    static JsonObject sms(String expressNo) {
        return SERVER.find("SmsRecords", "ExpressNo", expressNo);
    }

    @Test
    public void pickupSmsAreListedByStatusSelectedAndResent() {
        CourierMessageActivity list = fromHome("13800000017", R.id.ll_repeat_send_message, CourierMessageActivity.class);
        idleUntil(() -> row(list, R.id.recycler_view, "ZT1700000002") != null);
        assertEquals("圆通速递", text(row(list, R.id.recycler_view, "YT1700000003"), R.id.item_signle_num_out_company));
        pick(list, R.id.ll_select_state, 3);
        idleUntil(() -> row(list, R.id.recycler_view, "ZT1700000001") != null && row(list, R.id.recycler_view, "ZT1700000002") == null);
        resend(list, R.id.recycler_view, "ZT1700000001");
        assertEquals(5, sms("ZT1700000001").get("MsgStatus").getAsInt());
        assertEquals(1, sms("ZT1700000001").get("Resends").getAsInt());
        idleUntil(() -> row(list, R.id.recycler_view, "ZT1700000001") == null);
    }

    @Test
    public void pickupSmsAreSearchedByTrackingNumberAndResent() {
        CourierMessageActivity list = fromHome("13800000017", R.id.ll_repeat_send_message, CourierMessageActivity.class);
        list.findViewById(R.id.iv_right).performClick();
        MessageSearchActivity3 search = openNext(MessageSearchActivity3.class);
        search.findViewById(R.id.order_search_search).performClick();
        idleUntilToast(search.getString(R.string.no_search_content));
        type(search, R.id.order_search_edit, "ZT1700000004");
        search.findViewById(R.id.order_search_search).performClick();
        idleUntil(() -> row(search, R.id.rv_messages, "ZT1700000004") != null);
        assertNull(row(search, R.id.rv_messages, "ZT1700000001"));
        resend(search, R.id.rv_messages, "ZT1700000004");
        assertEquals(5, sms("ZT1700000004").get("MsgStatus").getAsInt());
    }

    @Test
    public void aRecipientsPhoneIsEditedAndTheSmsResentToIt() {
        CourierMessageActivity list = fromHome("13800000017", R.id.ll_repeat_send_message, CourierMessageActivity.class);
        idleUntil(() -> row(list, R.id.recycler_view, "ZT1700000005") != null);
        row(list, R.id.recycler_view, "ZT1700000005").findViewById(R.id.iv_edit).performClick();
        EditMessageActivity edit = openNext(EditMessageActivity.class);
        assertEquals("13900001705", text(edit, R.id.et_phone_number));
        assertEquals("中通快递", text(edit, R.id.et_sms_company));
        type(edit, R.id.et_phone_number, "1390000179");
        edit.findViewById(R.id.btn_send_again_2).performClick();
        idleUntilToast(edit.getString(R.string.phone_number_is_invalid));
        type(edit, R.id.et_phone_number, "139000017999");
        edit.findViewById(R.id.btn_send_again_2).performClick();
        // The server refuses it; the screen shows its own text for any refusal.
        idleUntilToast("服务器异常");
        assertEquals(1, sms("ZT1700000005").get("MsgStatus").getAsInt());

        type(edit, R.id.et_phone_number, "13900001799");
        edit.findViewById(R.id.btn_send_again_2).performClick();
        idleUntil(edit::isFinishing);
        assertEquals(1002, shadowOf(edit).getResultCode());
        assertEquals("13900001799", sms("ZT1700000005").get("ReceiverMobile").getAsString());
        assertEquals(5, sms("ZT1700000005").get("MsgStatus").getAsInt());
    }

    @Test
    public void theStatusScreenFiltersFailedSmsByDistribution() {
        openMain("13800000017", "123456");
        MessageStateActivity state = open(MessageStateActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageStateActivity.class));
        idleUntil(() -> row(state, R.id.recycler_view, "ZT1700000006") != null);
        assertNull(row(state, R.id.recycler_view, "ZT1700000002"));
        pick(state, R.id.rl_select_distribute, 0);
        idleUntil(() -> row(state, R.id.recycler_view, "ZT1700000006") != null && row(state, R.id.recycler_view, "ZT1700000001") == null);
    }
}
