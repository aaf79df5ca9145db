// Stand-in for the Aliyun OSS Android SDK (not served by a registry here): a failure on this side (network, file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
