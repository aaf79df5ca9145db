// Stand-in for the Aliyun OSS Android SDK (not served by a registry here).
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
    OSSFederationToken getFederationToken();
}
