// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A document of an envelope.
 */
public class EnvelopeDocument {
    private String authoritativeCopy = null;
    private String display = null;
    private String documentId = null;
    private String includeInDownload = null;
    private String name = null;
    private String order = null;
    private java.util.List<Object> pages = null;
    private String signerMustAcknowledge = null;
    private String type = null;
    private String uri = null;

    public String getAuthoritativeCopy() {
        return authoritativeCopy;
    }

    public void setAuthoritativeCopy(String authoritativeCopy) {
        this.authoritativeCopy = authoritativeCopy;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getIncludeInDownload() {
        return includeInDownload;
    }

    public void setIncludeInDownload(String includeInDownload) {
        this.includeInDownload = includeInDownload;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public java.util.List<Object> getPages() {
        return pages;
    }

    public String getSignerMustAcknowledge() {
        return signerMustAcknowledge;
    }

    public void setSignerMustAcknowledge(String signerMustAcknowledge) {
        this.signerMustAcknowledge = signerMustAcknowledge;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
