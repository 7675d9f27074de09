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

    public AccountSettingsInformation allowOfflineSigning(String allowOfflineSigning) {
        this.allowOfflineSigning = allowOfflineSigning;
        return this;
    }

    public String getAllowOfflineSigning() {
        return allowOfflineSigning;
    }

    public void setAllowOfflineSigning(String allowOfflineSigning) {
        this.allowOfflineSigning = allowOfflineSigning;
    }

    public AccountSettingsInformation inSessionEnabled(String inSessionEnabled) {
        this.inSessionEnabled = inSessionEnabled;
        return this;
    }

    public String getInSessionEnabled() {
        return inSessionEnabled;
    }

    public void setInSessionEnabled(String inSessionEnabled) {
        this.inSessionEnabled = inSessionEnabled;
    }

    public AccountSettingsInformation recipientsCanSignOffline(String recipientsCanSignOffline) {
        this.recipientsCanSignOffline = recipientsCanSignOffline;
        return this;
    }

    public String getRecipientsCanSignOffline() {
        return recipientsCanSignOffline;
    }

    public void setRecipientsCanSignOffline(String recipientsCanSignOffline) {
        this.recipientsCanSignOffline = recipientsCanSignOffline;
    }

    public AccountSettingsInformation senderCanSignInEachLocation(String senderCanSignInEachLocation) {
        this.senderCanSignInEachLocation = senderCanSignInEachLocation;
        return this;
    }

    public String getSenderCanSignInEachLocation() {
        return senderCanSignInEachLocation;
    }

    public void setSenderCanSignInEachLocation(String senderCanSignInEachLocation) {
        this.senderCanSignInEachLocation = senderCanSignInEachLocation;
    }

    public AccountSettingsInformation signDateFormat(String signDateFormat) {
        this.signDateFormat = signDateFormat;
        return this;
    }

    public String getSignDateFormat() {
        return signDateFormat;
    }

    public void setSignDateFormat(String signDateFormat) {
        this.signDateFormat = signDateFormat;
    }

    public AccountSettingsInformation signTimeFormat(String signTimeFormat) {
        this.signTimeFormat = signTimeFormat;
        return this;
    }

    public String getSignTimeFormat() {
        return signTimeFormat;
    }

    public void setSignTimeFormat(String signTimeFormat) {
        this.signTimeFormat = signTimeFormat;
    }

    public AccountSettingsInformation signTimeShowAmPm(String signTimeShowAmPm) {
        this.signTimeShowAmPm = signTimeShowAmPm;
        return this;
    }

    public String getSignTimeShowAmPm() {
        return signTimeShowAmPm;
    }

    public void setSignTimeShowAmPm(String signTimeShowAmPm) {
        this.signTimeShowAmPm = signTimeShowAmPm;
    }

    public AccountSettingsInformation signerCanSignOnMobile(String signerCanSignOnMobile) {
        this.signerCanSignOnMobile = signerCanSignOnMobile;
        return this;
    }

    public String getSignerCanSignOnMobile() {
        return signerCanSignOnMobile;
    }

    public void setSignerCanSignOnMobile(String signerCanSignOnMobile) {
        this.signerCanSignOnMobile = signerCanSignOnMobile;
    }

    public AccountSettingsInformation supplementalDocumentsMustAccept(String supplementalDocumentsMustAccept) {
        this.supplementalDocumentsMustAccept = supplementalDocumentsMustAccept;
        return this;
    }

    public String getSupplementalDocumentsMustAccept() {
        return supplementalDocumentsMustAccept;
    }

    public void setSupplementalDocumentsMustAccept(String supplementalDocumentsMustAccept) {
        this.supplementalDocumentsMustAccept = supplementalDocumentsMustAccept;
    }

    public AccountSettingsInformation supplementalDocumentsMustRead(String supplementalDocumentsMustRead) {
        this.supplementalDocumentsMustRead = supplementalDocumentsMustRead;
        return this;
    }

    public String getSupplementalDocumentsMustRead() {
        return supplementalDocumentsMustRead;
    }

    public void setSupplementalDocumentsMustRead(String supplementalDocumentsMustRead) {
        this.supplementalDocumentsMustRead = supplementalDocumentsMustRead;
    }

    public AccountSettingsInformation supplementalDocumentsMustView(String supplementalDocumentsMustView) {
        this.supplementalDocumentsMustView = supplementalDocumentsMustView;
        return this;
    }

    public String getSupplementalDocumentsMustView() {
        return supplementalDocumentsMustView;
    }

    public void setSupplementalDocumentsMustView(String supplementalDocumentsMustView) {
        this.supplementalDocumentsMustView = supplementalDocumentsMustView;
    }
}
