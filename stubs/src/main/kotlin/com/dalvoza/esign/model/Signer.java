// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A signer, with its tabs, signature providers and offline-signing attributes.
 */
public class Signer extends RecipientBase {
    private String canSignOffline = null;
    private OfflineAttributes offlineAttributes = null;
    private java.util.List<RecipientSignatureProvider> recipientSignatureProviders = null;
    private String signInEachLocation = null;
    private Tabs tabs = null;

    public String getCanSignOffline() {
        return canSignOffline;
    }

    public OfflineAttributes getOfflineAttributes() {
        return offlineAttributes;
    }

    public void setOfflineAttributes(OfflineAttributes offlineAttributes) {
        this.offlineAttributes = offlineAttributes;
    }

    public java.util.List<RecipientSignatureProvider> getRecipientSignatureProviders() {
        return recipientSignatureProviders;
    }

    public String getSignInEachLocation() {
        return signInEachLocation;
    }

    public Tabs getTabs() {
        return tabs;
    }

    public void setTabs(Tabs tabs) {
        this.tabs = tabs;
    }
}
