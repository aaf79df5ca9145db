/*
 * Parses a JSON response from the STS endpoint into federation credentials and a storage
 * directory, or into an error message, and keeps secrets out of its string form.
 */
package com.ixvoro.android.bithive.core;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import org.json.JSONException;
import org.json.JSONObject;

final class StsToken {
    String bucket;
    int code;

    OSSFederationToken credentials;
    String endpoint;

    String errorMessage;
    String fileStoreDir;


    /**
     * Only status 200 counts as success; the constructor sets -1 for a missing code or any parse
     * failure.
     */
    final boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        // Credentials print as "***" so secrets are not logged; failures print only the code and
        // message.
        return isSuccess() ? "{code=\"" + code + "\", data=\"" + (credentials != null ? "***" : null) + "\", ossBucket=\"" + bucket + "\", fileStoreDir=\""
                + fileStoreDir + "\", endpoint=\"" + endpoint + "\"}" : "{code=\""
                + code + "\", errorMessage=\"" + errorMessage + "\"}";
    }

    StsToken(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing "code" yields -1, which falls through to the error branch.
            code = jsonObject.optInt("code", -1);
            if (code == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                String ak = data.getString("AccessKeyId");
                String sk = data.getString("AccessKeySecret");
                String token = data.getString("SecurityToken");
                String time = data.getString("Expiration");
                credentials = new OSSFederationToken(ak, sk, token, time);
                fileStoreDir = jsonObject.getString("fileStoreDir");
                return;
            }
            // Without an "errorMessage" field, the message names the code, e.g. "state code is
            // 500".
            errorMessage = jsonObject.optString("errorMessage", "state code is " + code);
        } catch (JSONException e) {
            // A 200 response missing any credential field or fileStoreDir also ends here, so code
            // changes from 200 to -1 and isSuccess is false.
            code = -1;
            errorMessage = e.getMessage();
        } catch (Exception e) {
            code = -1;
            errorMessage = e.getMessage();
        }
    }


}
