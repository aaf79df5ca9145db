// Stand-in for the Aliyun OSS Android SDK (not served by a registry here).
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
    public enum CRC64Config { YES }

    public void setCRC64(CRC64Config crc64) {
    }
}
