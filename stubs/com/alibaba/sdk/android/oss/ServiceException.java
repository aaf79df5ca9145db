// Stand-in for the Aliyun OSS Android SDK (not served by a registry here): an error answer from the OSS server.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
