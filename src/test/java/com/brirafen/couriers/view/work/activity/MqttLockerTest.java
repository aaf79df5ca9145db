package com.brirafen.couriers.view.work.activity;

import static com.brirafen.entrance.login.TestAppServer.OPENED;
import static com.brirafen.entrance.login.TestAppServer.closeAll;
import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.logIn;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.openLockerResult;
import static com.brirafen.entrance.login.TestAppServer.openNext;
import static com.brirafen.entrance.login.TestAppServer.text;
import static com.brirafen.entrance.login.TestAppServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.couriers.service.impl.MQTTServerService;
import com.brirafen.couriers.widget.dialog.ConfirmDialog;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;
import com.tower.courier.server.MqttLocker;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MQTT lockers (version 3), from the locker login's result screen: deliver, cancel and exit,
 * recycle retained parcels and take back refund-box parcels, the reply timeout; against
 * a Moquette broker on this machine, the locker stand-in and the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttLockerTest {

    private static final AppServer SERVER = TestAppServer.SERVER;
    private static Server broker;
    private static MqttLocker locker;

    private final List<ServiceController<MQTTServerService>> services = new ArrayList<>();

    @BeforeClass
    public static void startBrokerAndLocker() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(config));
        String address = "tcp://127.0.0.1:" + port;
        System.setProperty("courier.mqtt.broker", address);
        locker = new MqttLocker(SERVER);
        locker.start(address);
    }

    @AfterClass
    public static void stopBrokerAndLocker() throws Exception {
        locker.stop();
        broker.stopServer();
    }

    @Before
    public void logInAsCourier() {
        TestAppServer.logOut();
        logIn("13800000001", "123456");
        nextStartedActivity();
    }

    @After
    public void closeScreens() {
        closeAll();
        services.forEach(ServiceController::destroy);
    }

    /** The screen the last tap started, with the MQTT service it starts run by the host. */
    private <T extends Activity> T openWithService(Class<T> screen) {
        T activity = openNext(screen);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        services.add(Robolectric.buildService(MQTTServerService.class, service).create().startCommand(0, 1));
        return activity;
    }

    private static boolean noDialogShowing(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> type.isInstance(d) && d.isShowing());
    }

    private static JsonObject row(String table, String lockerSn, String field, String value) {
        for (JsonElement row : SERVER.table(table)) {
            JsonObject object = row.getAsJsonObject();
            if (object.get("DeviceGroupSN").getAsString().equals(lockerSn) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** Delivery screen of the locker with free cells, connected, a parcel typed in and its cell open. */
    private CourierMQTTDeliverActivity openCell(String expressNo, String phone) {
        openLockerResult("MQTT14000001", 3).findViewById(R.id.btn_one).performClick();
        CourierMQTTDeliverActivity deliver = openWithService(CourierMQTTDeliverActivity.class);
        idleUntil(() -> row("Lockers", "MQTT14000001", "DeviceGroupSN", "MQTT14000001").has("Token")
                && noDialogShowing(LoadingDialog.class));
        type(deliver, R.id.open_box_input_no, expressNo);
        type(deliver, R.id.open_box_input_phone, phone);
        idleUntil(() -> deliver.findViewById(R.id.ll_open_result).getVisibility() == View.VISIBLE);
        assertEquals(phone, text(deliver, R.id.tv_result_mobile));
        return deliver;
    }

    @Test
    public void aParcelIsDeliveredIntoAFreeCellAndConfirmed() {
        CourierMQTTDeliverActivity deliver = openCell("SF1400009991", "13900009991");
        int free = Integer.parseInt(text(deliver, R.id.tv_small_count));
        String cell = row("Orders", "MQTT14000001", "ExpressNo", "SF1400009991").get("CellSN").getAsString();
        assertEquals(2, row("Cells", "MQTT14000001", "CellSN", cell).get("CellStatus").getAsInt());

        deliver.findViewById(R.id.bt_confirm_filish).performClick();
        idleUntil(() -> deliver.findViewById(R.id.ll_input).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(free - 1), text(deliver, R.id.tv_small_count));
        assertEquals(1, row("Orders", "MQTT14000001", "ExpressNo", "SF1400009991").get("Status").getAsInt());
        assertEquals(1, row("Cells", "MQTT14000001", "CellSN", cell).get("CellStatus").getAsInt());
    }

    @Test
    public void aCancelledDeliveryFreesTheCell() {
        CourierMQTTDeliverActivity deliver = openCell("SF1400009992", "13900009992");
        String cell = row("Orders", "MQTT14000001", "ExpressNo", "SF1400009992").get("CellSN").getAsString();

        deliver.findViewById(R.id.open_box_cancel).performClick();
        idleUntil(() -> deliver.findViewById(R.id.ll_input).getVisibility() == View.VISIBLE
                && row("Orders", "MQTT14000001", "ExpressNo", "SF1400009992") == null);
        assertEquals(0, row("Cells", "MQTT14000001", "CellSN", cell).get("CellStatus").getAsInt());
        assertEquals("SF1400009992", text(deliver, R.id.open_box_input_no));
    }

    @Test
    public void leavingTheLockerEndsItsSession() {
        openLockerResult("MQTT14000001", 3).findViewById(R.id.btn_one).performClick();
        CourierMQTTDeliverActivity deliver = openWithService(CourierMQTTDeliverActivity.class);
        JsonObject lockerRow = row("Lockers", "MQTT14000001", "DeviceGroupSN", "MQTT14000001");
        idleUntil(() -> lockerRow.has("Token"));

        deliver.findViewById(R.id.fragment_deliver_open_finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
        assertTrue(deliver.isFinishing());
        OPENED.remove(0).destroy();
        assertEquals(MQTTServerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        idleUntil(() -> !lockerRow.has("Token"));
    }

    private static RecyclerView rows(CourierPackageOverdueActivity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    private static View firstRow(CourierPackageOverdueActivity screen) {
        RecyclerView list = rows(screen);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The first row is numbered by the parcels listed; taps each row's back button until the list is empty. */
    private static void takeBackAll(CourierPackageOverdueActivity screen) {
        int count = rows(screen).getAdapter().getItemCount();
        assertEquals(String.valueOf(count), text(firstRow(screen), R.id.item_no));
        for (int left = count; left > 0; left--) {
            firstRow(screen).findViewById(R.id.btn_back).performClick();
            int before = left;
            idleUntil(() -> rows(screen).getAdapter().getItemCount() == before - 1);
        }
    }

    @Test
    public void retainedParcelsAreRecycled() {
        openLockerResult("MQTT14000002", 3).findViewById(R.id.btn_one).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
        CourierPackageOverdueActivity overdue = openWithService(CourierPackageOverdueActivity.class);
        idleUntil(() -> rows(overdue).getAdapter() != null && rows(overdue).getAdapter().getItemCount() == 2);

        takeBackAll(overdue);
        for (String id : new String[]{"O1402", "O1403"}) {
            JsonObject order = SERVER.find("Orders", "SendOrderId", id);
            assertEquals(3, order.get("Status").getAsInt());
            assertEquals(0, row("Cells", "MQTT14000002", "CellSN", order.get("CellSN").getAsString()).get("CellStatus").getAsInt());
        }
    }

    @Test
    public void theCouriersOwnParcelsAreTakenBackFromTheRefundBox() {
        openLockerResult("MQTT14000003", 3).findViewById(R.id.btn_two).performClick();
        CourierPackageOverdueActivity refund = openWithService(CourierPackageOverdueActivity.class);
        idleUntil(() -> rows(refund).getAdapter() != null && rows(refund).getAdapter().getItemCount() == 2);

        takeBackAll(refund);
        assertEquals(3, SERVER.find("Orders", "SendOrderId", "O1404").get("Status").getAsInt());
        assertEquals(3, SERVER.find("Orders", "SendOrderId", "O1405").get("Status").getAsInt());
        assertEquals(1, SERVER.find("Orders", "SendOrderId", "O1406").get("Status").getAsInt());
    }

    /** The locker is away at first; once it is back, the reconnect offered reaches it and its refund box is listed. */
    @Test
    public void aLockerThatDoesNotAnswerWithinTenSecondsOffersToReconnect() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            locker.stop();
            AtomicInteger commands = new AtomicInteger();
            MqttClient watcher = new MqttClient(System.getProperty("courier.mqtt.broker"), "watcher", new MemoryPersistence());
            watcher.connect();
            watcher.subscribe("Biz", (topic, message) -> commands.incrementAndGet());
            SERVER.find("Orders", "SendOrderId", "O1404").addProperty("Status", 1);
            openLockerResult("MQTT14000003", 3).findViewById(R.id.btn_two).performClick();
            CourierPackageOverdueActivity refund = openWithService(CourierPackageOverdueActivity.class);
            // The app's first Connect goes out while the locker is away.
            idleUntil(() -> commands.get() > 0);
            clock.advanceTimeBy(9, TimeUnit.SECONDS);
            idleUntil(() -> true);
            assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
            assertEquals("连接服务器失败，是否重新连接?",
                    text(ShadowDialog.getLatestDialog(), R.id.dialog_content));
            locker.start(System.getProperty("courier.mqtt.broker"));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
            idleUntil(() -> rows(refund).getAdapter().getItemCount() > 0);
            watcher.disconnect();
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
