// Stand-in for the Aliyun OSS Android SDK (not served by a registry here): PutObject over plain HTTP.
// The file's bytes go in one signed PUT to <endpoint>/<bucket>/<objectKey> (path-style, so that any
// HTTP server given as the endpoint can take it), with the STS token, the upload callback and its
// variables in the x-oss-* headers. Runs on its own thread, retries I/O failures maxErrorRetry times.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf != null ? conf : new ClientConfiguration();
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        callback.onSuccess(request, putObject(request));
                        return;
                    } catch (ServiceException e) {
                        callback.onFailure(request, null, e);
                        return;
                    } catch (Exception e) {
                        if (attempt >= conf.maxErrorRetry) {
                            callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                            return;
                        }
                    }
                }
            }
        }, "OSS-PutObject").start();
    }

    private PutObjectResult putObject(PutObjectRequest request) throws Exception {
        File file = new File(request.getUploadFilePath());
        String resource = "/" + request.getBucketName() + "/" + request.getObjectKey();
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + resource).openConnection();
        connection.setConnectTimeout(conf.connectionTimeout);
        connection.setReadTimeout(conf.socketTimeout);
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(file.length());
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String contentType = "application/octet-stream";
        connection.setRequestProperty("Date", date);
        connection.setRequestProperty("Content-Type", contentType);
        StringBuilder ossHeaders = new StringBuilder();
        if (request.getCallbackParam() != null) {
            ossHeaders.append("x-oss-callback:").append(base64Json(request.getCallbackParam())).append('\n');
        }
        if (request.getCallbackVars() != null) {
            ossHeaders.append("x-oss-callback-var:").append(base64Json(request.getCallbackVars())).append('\n');
        }
        OSSFederationToken token = credentialProvider.getFederationToken();
        ossHeaders.append("x-oss-security-token:").append(token.getSecurityToken()).append('\n');
        for (String header : ossHeaders.toString().split("\n")) {
            int colon = header.indexOf(':');
            connection.setRequestProperty(header.substring(0, colon), header.substring(colon + 1));
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(token.getSecretKeyId().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String toSign = "PUT\n\n" + contentType + "\n" + date + "\n" + ossHeaders + resource;
        connection.setRequestProperty("Authorization", "OSS " + token.getAccessKeyId() + ":"
                + Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8))));

        long total = file.length();
        long sent = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                sent += n;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, sent, total);
                }
            }
        }
        int code = connection.getResponseCode();
        InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        Scanner scanner = body == null ? null : new Scanner(body, "UTF-8").useDelimiter("\\A");
        String text = scanner != null && scanner.hasNext() ? scanner.next() : "";
        if (code >= 300) {
            throw new ServiceException(text);
        }
        return new PutObjectResult();
    }

    private static String base64Json(Map<String, String> map) {
        return Base64.getEncoder().encodeToString(new JSONObject(map).toString().getBytes(StandardCharsets.UTF_8));
    }
}
