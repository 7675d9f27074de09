// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A document of a template, with its page count and order.
 */
public class Document {
    private String documentId = null;
    private String name = null;
    private String uri = null;
    private String pages = null;
    private String order = null;
    private String display = null;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
