// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * One account of a legacy login. isDefault is "true" for the user's default account.
 */
public class LoginAccount {
    private String accountId = null;
    private String accountIdGuid = null;
    private String baseUrl = null;
    private String email = null;
    private String isDefault = null;
    private String name = null;
    private String userId = null;
    private String userName = null;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountIdGuid() {
        return accountIdGuid;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
