package app.courier.core.cmd;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.common.util.CryptoUtil;

/**
 * The "Con" parameters of each command sent to a locker over MQTT, in the order the delivery
 * screens hand them in: the protocol version, the locker, the courier, the parcel, then the
 * message id (Mid) and the token of the locker's Connect reply.
 */
public class CmdParams {

    public static Map<String, String> buildConnect(String version, String boxSn, String phone, String password, String mid) {
        Map<String, String> params = base(version, boxSn);
        params.put("Phone", phone);
        params.put("Password", password);
        params.put("Mid", mid);
        return params;
    }

    public static Map<String, String> buildSendPackageParams(String version, String boxSn, String accountId, String expressId,
                                                             String expressNo, String receiverMobile, String boxType, String mid, String token) {
        Map<String, String> params = order(version, boxSn, accountId, expressId, expressNo, mid, token);
        params.put("ReceiverMobile", receiverMobile);
        params.put("BoxType", boxType);
        return params;
    }

    public static Map<String, String> buildConfirmSendParams(String version, String boxSn, String accountId, String expressId,
                                                             String expressNo, String orderId, String mid, String token) {
        Map<String, String> params = order(version, boxSn, accountId, expressId, expressNo, mid, token);
        params.put("OrderId", orderId);
        return params;
    }

    public static Map<String, String> buildCancelSendParams(String version, String boxSn, String accountId, String expressId,
                                                            String expressNo, String orderId, String mid, String token) {
        return buildConfirmSendParams(version, boxSn, accountId, expressId, expressNo, orderId, mid, token);
    }

    public static Map<String, String> buildExitParams(String version, String boxSn, String accountId, String mid, String token) {
        Map<String, String> params = base(version, boxSn);
        params.put("AccountId", accountId);
        params.put("Mid", mid);
        params.put("Token", token);
        return params;
    }

    public static Map<String, String> buildReturnPackage(String version, String boxSn, String accountId, String type,
                                                         String sendOrderId, String mid, String token) {
        Map<String, String> params = buildExitParams(version, boxSn, accountId, mid, token);
        params.put("Type", type);
        params.put("SendOrderId", sendOrderId);
        return params;
    }

    /** A new message id for the account: the MD5 of its id and the current time. */
    public static String generateSessionToken(String accountId) {
        return CryptoUtil.INSTANCE.md5Hex((accountId + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> base(String version, String boxSn) {
        Map<String, String> params = new HashMap<>();
        params.put("Version", version);
        params.put("BoxSn", boxSn);
        return params;
    }

    private static Map<String, String> order(String version, String boxSn, String accountId, String expressId,
                                             String expressNo, String mid, String token) {
        Map<String, String> params = buildExitParams(version, boxSn, accountId, mid, token);
        params.put("ExpressId", expressId);
        params.put("ExpressNo", expressNo);
        return params;
    }
}
