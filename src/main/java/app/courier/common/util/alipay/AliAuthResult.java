package app.courier.common.util.alipay;

import java.util.Map;

/**
 * The answer of an Alipay authorisation. Its "result" is "key=value" pairs joined by "&";
 * auth_code and result_code are read from it ("200" means authorised).
 */
public class AliAuthResult {

    private final String resultStatus;
    private String resultCode;
    private String authCode;

    /** removeBrackets strips the quotes that may surround each value. */
    public AliAuthResult(Map<String, String> answer, boolean removeBrackets) {
        resultStatus = answer == null ? null : answer.get("resultStatus");
        String result = answer == null ? null : answer.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) {
                continue;
            }
            String value = pair.substring(equals + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, equals);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
