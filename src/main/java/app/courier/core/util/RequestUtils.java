package app.courier.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brirafen.courier.data.storage.UserInfoStorage;
import com.brirafen.courier.db.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

import app.common.util.CryptoUtil;

/**
 * The parameters every request to the app server carries, and the logged-in user's token that
 * signs them.
 */
public class RequestUtils {

    /**
     * ReqTime, AppID, TenantID, TerminalType, TerminalVersion, Nonce, AccountID, StationId and
     * PdaSn; the user's values are "" while nobody is logged in.
     */
    public static Map<String, String> getBaseParams(Context context) {
        UserInfo user = UserInfoStorage.getUserInfo();
        Map<String, String> params = new HashMap<>();
        params.put("ReqTime", String.valueOf(System.currentTimeMillis()));
        params.put("AppID", "2");
        params.put("TenantID", user == null || user.getTenantId() == null ? "" : user.getTenantId());
        params.put("TerminalType", "1");
        params.put("TerminalVersion", getVersion(context));
        params.put("Nonce", CryptoUtil.INSTANCE.randomString(16));
        params.put("AccountID", getAccountId());
        params.put("StationId", user == null || user.getStationFirst() == null || user.getStationFirst().getStationId() == null
                ? "" : user.getStationFirst().getStationId());
        params.put("PdaSn", getSn());
        return params;
    }

    public static String getToken() {
        UserInfo user = UserInfoStorage.getUserInfo();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public static String getAccountId() {
        UserInfo user = UserInfoStorage.getUserInfo();
        return user == null || user.getAccountId() == null ? "" : user.getAccountId();
    }

    /** The device's serial number. */
    public static String getSn() {
        return Build.SERIAL;
    }

    private static String getVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
