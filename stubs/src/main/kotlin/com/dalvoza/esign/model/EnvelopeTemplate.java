// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A template as the REST API returns it.
 */
public class EnvelopeTemplate {
    private String name = null;
    private String templateId = null;
    private String description = null;
    private String emailSubject = null;
    private String emailBlurb = null;
    private String pageCount = null;
    private String lastModified = null;
    private String uri = null;
    private String envelopeId = null;
    private String brandId = null;
    private String envelopeIdStamping = null;
    private java.util.List<Document> documents = null;
    private Recipients recipients = null;
    private CustomFields customFields = null;

    public String getName() {
        return name;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getDescription() {
        return description;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public String getEmailBlurb() {
        return emailBlurb;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getUri() {
        return uri;
    }

    public String getEnvelopeId() {
        return envelopeId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getEnvelopeIdStamping() {
        return envelopeIdStamping;
    }

    public java.util.List<Document> getDocuments() {
        return documents;
    }

    public Recipients getRecipients() {
        return recipients;
    }

    public CustomFields getCustomFields() {
        return customFields;
    }
}
