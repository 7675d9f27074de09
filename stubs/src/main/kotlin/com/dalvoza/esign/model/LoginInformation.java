// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

import java.util.List;

/**
 * What a legacy (email and password) login returns: the user's accounts and, when asked for, an
 * API password to use instead of the password.
 */
public class LoginInformation {
    private String apiPassword = null;
    private List<LoginAccount> loginAccounts = null;

    public String getApiPassword() {
        return apiPassword;
    }

    public List<LoginAccount> getLoginAccounts() {
        return loginAccounts;
    }
}
