package com.brirafen.couriers.view.user;

import static com.brirafen.entrance.login.TestAppServer.idleUntil;
import static com.brirafen.entrance.login.TestAppServer.idleUntilToast;
import static com.brirafen.entrance.login.TestAppServer.nextStartedActivity;
import static com.brirafen.entrance.login.TestAppServer.openMine;
import static com.brirafen.entrance.login.TestAppServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.courier.core.util.FileUtil;

import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.couriers.view.mine.activity.ResetPswWithOldActivity;
import com.brirafen.entrance.login.LoginActivity;
import com.brirafen.entrance.login.TestAppServer;
import com.google.gson.JsonObject;
import com.tower.courier.R;
import com.tower.courier.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The account details, the verification result, the password change, logging out, merchants, companies and photos. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final AppServer SERVER = TestAppServer.SERVER;

    @Before
    public void logOut() throws Exception {
        TestAppServer.logOut();
        // FileProvider keeps each authority's roots in a static cache, while each test has its own files directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Logs in, opens the "Me" tab and taps the account. */
    public static AccountDetailActicity openAccount(String account, String password) {
        openMine(account, password).findViewById(R.id.layout_account).performClick();
        return Robolectric.buildActivity(AccountDetailActicity.class, nextStartedActivity()).setup().get();
    }

    /** Taps a row of the account's list, scrolled into view. */
    public static Intent tapRow(Activity screen, int id, int row) {
        row(screen, id, row).performClick();
        return nextStartedActivity();
    }

    /** A row of a list, the list laid out tall enough to hold it. */
    public static View row(Activity screen, int id, int row) {
        RecyclerView list = screen.findViewById(id);
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String rowValue(AccountDetailActicity detail, int row) {
        return text(row(detail, R.id.rv, row), R.id.tv_value);
    }

    @Test
    public void theDetailsShowTheAccountAndTheVerificationResult() {
        AccountDetailActicity detail = openAccount("13800000001", "123456");
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 7);
        assertEquals("张三", text(detail, R.id.tv_user_name));
        assertEquals(detail.getString(R.string.already_certification), rowValue(detail, 0));
        assertEquals("顺丰速运", rowValue(detail, 1));
        assertEquals("快递员", rowValue(detail, 2));
        assertEquals("13800000001", rowValue(detail, 3));

        Intent result = tapRow(detail, R.id.rv, 0);
        assertEquals(AuthResultActivity.class.getName(), result.getComponent().getClassName());
        Activity auth = Robolectric.buildActivity(AuthResultActivity.class, result).setup().get();
        idleUntil(() -> "张三".equals(text(auth, R.id.tv_real_name)));
    }

    @Test
    public void theCourierChangesThePasswordWithTheOldOne() {
        SERVER.find("Accounts", "AccountId", "10005").addProperty("Password", "111111");
        AccountDetailActicity detail = openAccount("13800000005", "111111");
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 7);
        Activity change = Robolectric.buildActivity(ResetPswWithOldActivity.class, tapRow(detail, R.id.rv, 6)).setup().get();
        type(change, "", "222222", "222222");
        assertEquals("请输入正确的旧密码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(change, "111111", "222222", "333333");
        assertEquals("新密码和确认密码不一致", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(change, "000000", "222222", "222222");
        idleUntilToast("原密码错误");
        type(change, "111111", "222222", "222222");
        idleUntilToast("密码修改成功，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNull(UserInfoDbUtil.loadCurrentUser());
        JsonObject account = SERVER.find("Accounts", "AccountId", "10005");
        assertEquals("222222", account.get("Password").getAsString());
        account.addProperty("Password", "111111");
    }

    private static void type(Activity change, String old, String password, String again) {
        ((EditText) change.findViewById(R.id.password_old)).setText(old);
        ((EditText) change.findViewById(R.id.password_new_one)).setText(password);
        ((EditText) change.findViewById(R.id.password_new_two)).setText(again);
        change.findViewById(R.id.password_enter).performClick();
    }

    @Test
    public void theCourierLogsOut() {
        AccountDetailActicity detail = openAccount("13800000001", "123456");
        detail.findViewById(R.id.cancel_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNull(UserInfoDbUtil.loadCurrentUser());
    }

    private static String merchant(Activity list, int row) {
        return text(row(list, R.id.rv_list, row), R.id.tv_merchant);
    }

    /** Opens a merchant's detail from the list, taps disable or delete and confirms. */
    private static void closeMerchant(Activity list, int row) {
        Activity info = Robolectric.buildActivity(AuthorizationInfoActivity.class, tapRow(list, R.id.rv_list, row)).setup().get();
        idleUntil(() -> ((RecyclerView) info.findViewById(R.id.rv_info)).getAdapter().getItemCount() > 0);
        info.findViewById(R.id.btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_enter).performClick();
        idleUntil(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void aMerchantIsDisabledAndThenDeleted() {
        AccountDetailActicity detail = openAccount("13800000001", "123456");
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 7);
        Activity list = Robolectric.buildActivity(AuthorizationActivity.class, tapRow(detail, R.id.rv, 5)).setup().get();
        idleUntil(() -> ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2);
        assertEquals("城北驿站", merchant(list, 1));
        closeMerchant(list, 1);
        assertEquals(2, SERVER.find("Authorizations", "AuthorizedId", "2").get("AuthorizedStatus").getAsInt());

        list.findViewById(R.id.btn_no_use).performClick();
        idleUntil(() -> ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        closeMerchant(list, 0);
        assertNull(SERVER.find("Authorizations", "AuthorizedId", "2"));
    }

    private static int companies(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void theCourierAddsAndDeletesDeliveryCompanies() {
        AccountDetailActicity detail = openAccount("13800000001", "123456");
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 7);
        org.robolectric.android.controller.ActivityController<ExpressCompanyActivity> mine =
                Robolectric.buildActivity(ExpressCompanyActivity.class, tapRow(detail, R.id.rv, 4)).setup();
        idleUntil(() -> companies(mine.get()) == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        mine.get().findViewById(R.id.btn_add).performClick();
        Activity all = Robolectric.buildActivity(AllExpressCompanyActivity.class, nextStartedActivity()).setup().get();
        idleUntil(() -> ((RecyclerView) all.findViewById(R.id.rv_companies)).getAdapter() != null);
        RecyclerView list = all.findViewById(R.id.rv_companies);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(all, R.id.rv_companies, i);
            if (text(row, R.id.tv_name).equals("中通快递")) {
                row.performClick();
            }
        }
        all.findViewById(R.id.tv_right).performClick();
        idleUntil(all::isFinishing);

        mine.pause().resume();
        idleUntil(() -> companies(mine.get()) == 2);
        mine.get().findViewById(R.id.tv_right).performClick();
        for (int i = 0; i < 2; i++) {
            row(mine.get(), R.id.recycler_view, i).performClick();
        }
        mine.get().findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
        idleUntil(() -> companies(mine.get()) == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, SERVER.find("Accounts", "AccountId", "10001").getAsJsonArray("ExpressIds").size());
    }

    /** Taps a picture control, picks the camera, and gives back a photo as the camera app would. */
    private static void takePhoto(Activity screen, int id, String fileName) throws Exception {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        screen.findViewById(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started[0].getAction());
        String name = fileName == null ? ((android.net.Uri) started[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment() : fileName;
        try (FileOutputStream out = new FileOutputStream(new File(FileUtil.getImageDir(screen), name))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(started[0], Activity.RESULT_OK, null);
    }

    @Test
    public void theCourierTakesANewAvatarThatIsUploaded() throws Exception {
        AccountDetailActicity detail = openAccount("13800000001", "123456");
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 7);
        takePhoto(detail, R.id.tv_user_img, "avatar.jpg");
        idleUntilToast("头像修改成功");

        String url = SERVER.find("Accounts", "AccountId", "10001").get("HeadImg").getAsString();
        assertEquals(url, UserInfoDbUtil.loadCurrentUser().getHeadImg());
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void anUnverifiedCourierSubmitsTheRealNameAndIdPhotos() throws Exception {
        AccountDetailActicity detail = openAccount("13800000004", "654321");
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 7);
        assertEquals("中通快递", rowValue(detail, 1));
        Activity form = Robolectric.buildActivity(AuthenticationActivity.class, tapRow(detail, R.id.rv, 0)).setup().get();
        ((EditText) form.findViewById(R.id.authentication_name)).setText("赵六");
        ((EditText) form.findViewById(R.id.authentication_idcard)).setText("11010519491231002X");
        form.findViewById(R.id.authentication_next).performClick();
        idleUntil(() -> form.findViewById(R.id.authentication_submit).isShown());

        int[] frames = {R.id.authentication_main_one, R.id.authentication_main_two, R.id.authentication_main_three};
        int[] images = {R.id.authentication_img_one, R.id.authentication_img_two, R.id.authentication_img_three};
        for (int i = 0; i < 3; i++) {
            takePhoto(form, frames[i], null);
            int image = images[i];
            idleUntil(() -> form.findViewById(image).getVisibility() == View.VISIBLE);
        }
        form.findViewById(R.id.authentication_submit).performClick();
        assertEquals(AuthResultActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        JsonObject account = SERVER.find("Accounts", "AccountId", "10004");
        assertEquals("3", account.get("AccountStatus").getAsString());
        assertEquals(200, ((HttpURLConnection) new URL(account.get("TakeCardImg").getAsString()).openConnection()).getResponseCode());
        account.addProperty("AccountStatus", "5");
    }
}
