package com.dalvoza.androidsdk.core.network.model;

/**
 * Base URLs of the two servers the SDK talks to: the account server (sign-in) and the eSignature
 * REST API of the signed-in account's site.
 */
public class DSMNetworkConfig {
    private String accountServerBaseUrl;
    private String restBaseUrl;

    public DSMNetworkConfig(String accountServerBaseUrl, String restBaseUrl) {
        this.accountServerBaseUrl = accountServerBaseUrl;
        this.restBaseUrl = restBaseUrl;
    }

    public String getAccountServerBaseUrl() {
        return accountServerBaseUrl;
    }

    public void setAccountServerBaseUrl(String accountServerBaseUrl) {
        this.accountServerBaseUrl = accountServerBaseUrl;
    }

    public String getRestBaseUrl() {
        return restBaseUrl;
    }

    public void setRestBaseUrl(String restBaseUrl) {
        this.restBaseUrl = restBaseUrl;
    }
}
