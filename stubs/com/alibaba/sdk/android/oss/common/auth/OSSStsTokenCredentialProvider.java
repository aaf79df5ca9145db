// Stand-in for the Aliyun OSS Android SDK (not served by a registry here): hands out a fixed STS token.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    private final OSSFederationToken token;

    public OSSStsTokenCredentialProvider(OSSFederationToken token) {
        this.token = token;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return token;
    }
}
