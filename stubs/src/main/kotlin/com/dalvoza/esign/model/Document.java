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

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getPages() {
        return pages;
    }

    public String getOrder() {
        return order;
    }

    public String getDisplay() {
        return display;
    }
}
