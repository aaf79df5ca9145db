// Stand-in for the Aliyun OSS Android SDK (not served by a registry here): an STS key pair and token.
// The expiration is kept in epoch seconds, read from the ISO-8601 GMT time the STS server gives.
package com.alibaba.sdk.android.oss.common.auth;

import java.time.Instant;

public class OSSFederationToken {
    final String accessKeyId;
    final String secretKeyId;
    final String securityToken;
    private long expiration;

    public OSSFederationToken(String accessKeyId, String secretKeyId, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
        this.expiration = Instant.parse(expiration).getEpochSecond();
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretKeyId() {
        return secretKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }
}
