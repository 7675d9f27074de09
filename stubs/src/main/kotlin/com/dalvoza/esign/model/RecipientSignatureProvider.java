// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A signature provider a recipient signs with.
 */
public class RecipientSignatureProvider {
    private String signatureProviderName = null;

    public String getSignatureProviderName() {
        return signatureProviderName;
    }
}
