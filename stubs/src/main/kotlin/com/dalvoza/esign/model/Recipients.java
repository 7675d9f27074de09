// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * An envelope's or template's recipients, one list per kind.
 */
public class Recipients {
    private java.util.List<Agent> agents = null;
    private java.util.List<CarbonCopy> carbonCopies = null;
    private java.util.List<CertifiedDelivery> certifiedDeliveries = null;
    private java.util.List<Editor> editors = null;
    private java.util.List<InPersonSigner> inPersonSigners = null;
    private java.util.List<Intermediary> intermediaries = null;
    private java.util.List<SealSign> seals = null;
    private java.util.List<Signer> signers = null;

    public java.util.List<Agent> getAgents() {
        return agents;
    }

    public java.util.List<CarbonCopy> getCarbonCopies() {
        return carbonCopies;
    }

    public void setCarbonCopies(java.util.List<CarbonCopy> carbonCopies) {
        this.carbonCopies = carbonCopies;
    }

    public java.util.List<CertifiedDelivery> getCertifiedDeliveries() {
        return certifiedDeliveries;
    }

    public java.util.List<Editor> getEditors() {
        return editors;
    }

    public java.util.List<InPersonSigner> getInPersonSigners() {
        return inPersonSigners;
    }

    public void setInPersonSigners(java.util.List<InPersonSigner> inPersonSigners) {
        this.inPersonSigners = inPersonSigners;
    }

    public java.util.List<Intermediary> getIntermediaries() {
        return intermediaries;
    }

    public java.util.List<SealSign> getSeals() {
        return seals;
    }

    public java.util.List<Signer> getSigners() {
        return signers;
    }

    public void setSigners(java.util.List<Signer> signers) {
        this.signers = signers;
    }
}
