// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * Account settings of the eSignature REST API (accounts/{accountId}/settings). Flags are the
 * strings "true" and "false", as the API sends them.
 */
public class AccountSettingsInformation {
    private String allowOfflineSigning = null;
    private String inSessionEnabled = null;
    private String recipientsCanSignOffline = null;
    private String senderCanSignInEachLocation = null;
    private String signDateFormat = null;
    private String signTimeFormat = null;
    private String signTimeShowAmPm = null;
    private String signerCanSignOnMobile = null;
    private String supplementalDocumentsMustAccept = null;
    private String supplementalDocumentsMustRead = null;
    private String supplementalDocumentsMustView = null;

    public String getAllowOfflineSigning() {
        return allowOfflineSigning;
    }

    public String getInSessionEnabled() {
        return inSessionEnabled;
    }

    public String getRecipientsCanSignOffline() {
        return recipientsCanSignOffline;
    }

    public String getSenderCanSignInEachLocation() {
        return senderCanSignInEachLocation;
    }

    public String getSignDateFormat() {
        return signDateFormat;
    }

    public void setSignDateFormat(String signDateFormat) {
        this.signDateFormat = signDateFormat;
    }

    public String getSignTimeFormat() {
        return signTimeFormat;
    }

    public String getSignTimeShowAmPm() {
        return signTimeShowAmPm;
    }

    public String getSignerCanSignOnMobile() {
        return signerCanSignOnMobile;
    }

    public String getSupplementalDocumentsMustAccept() {
        return supplementalDocumentsMustAccept;
    }

    public String getSupplementalDocumentsMustRead() {
        return supplementalDocumentsMustRead;
    }

    public String getSupplementalDocumentsMustView() {
        return supplementalDocumentsMustView;
    }
}
