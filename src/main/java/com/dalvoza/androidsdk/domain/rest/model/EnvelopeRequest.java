/*
 * A mutable holder for an envelope definition built on the device, with one getter and setter per
 * field and no checks, defaults or copying. Fields never set stay null, and envelopeIdStamping is
 * a boxed Boolean, so it too can be null as well as true or false.
 */
package com.dalvoza.androidsdk.domain.rest.model;

import com.dalvoza.esign.model.CustomFields;
import com.dalvoza.esign.model.EnvelopeDocument;
import com.dalvoza.esign.model.Recipients;

import java.util.List;

/**
 * The body of an envelope created from the device: its details, documents, custom fields and
 * recipients.
 */
public class EnvelopeRequest {
    private String envelopeId;
    /**
     * status and the date fields are plain text; nothing here checks their format or values.
     */
    private String status;
    private String createdDateTime;
    private String emailBlurb;
    private String emailSubject;
    private String transactionId;
    private String brandId;
    /**
     * Boxed so that an unset flag (null) stays distinct from false.
     */
    private Boolean envelopeIdStamping;
    private String sentDateTime;
    /**
     * Documents, custom fields and recipients use the REST client's own model types.
     */
    private List<EnvelopeDocument> documents;
    private CustomFields customFields;
    private Recipients recipients;

    public String getEnvelopeId() {
        return envelopeId;
    }

    public void setEnvelopeId(String envelopeId) {
        this.envelopeId = envelopeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getEmailBlurb() {
        return emailBlurb;
    }

    public void setEmailBlurb(String emailBlurb) {
        this.emailBlurb = emailBlurb;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public Boolean getEnvelopeIdStamping() {
        return envelopeIdStamping;
    }

    public void setEnvelopeIdStamping(Boolean envelopeIdStamping) {
        this.envelopeIdStamping = envelopeIdStamping;
    }

    public String getSentDateTime() {
        return sentDateTime;
    }

    public void setSentDateTime(String sentDateTime) {
        this.sentDateTime = sentDateTime;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this request.
     */
    public List<EnvelopeDocument> getDocuments() {
        return documents;
    }

    /**
     * Stores the caller's list by reference; later changes to that list show through here.
     */
    public void setDocuments(List<EnvelopeDocument> documents) {
        this.documents = documents;
    }

    public CustomFields getCustomFields() {
        return customFields;
    }

    public void setCustomFields(CustomFields customFields) {
        this.customFields = customFields;
    }

    public Recipients getRecipients() {
        return recipients;
    }

    public void setRecipients(Recipients recipients) {
        this.recipients = recipients;
    }
}
