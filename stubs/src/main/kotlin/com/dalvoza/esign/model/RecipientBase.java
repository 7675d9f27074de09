// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * What every recipient of the REST API has: id, name, email, routing order, role, status and notification.
 */
public class RecipientBase {
    private String clientUserId = null;
    private String deliveryMethod = null;
    private String email = null;
    private RecipientEmailNotification emailNotification = null;
    private String name = null;
    private String note = null;
    private String recipientId = null;
    private String recipientIdGuid = null;
    private String roleName = null;
    private String routingOrder = null;
    private String signedDateTime = null;
    private String signingGroupId = null;
    private String signingGroupName = null;
    private String status = null;
    private String userId = null;
    private String totalTabCount = null;
    private java.util.List<String> excludedDocuments = null;

    public String getClientUserId() {
        return clientUserId;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public RecipientEmailNotification getEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(RecipientEmailNotification emailNotification) {
        this.emailNotification = emailNotification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipientIdGuid() {
        return recipientIdGuid;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoutingOrder() {
        return routingOrder;
    }

    public void setRoutingOrder(String routingOrder) {
        this.routingOrder = routingOrder;
    }

    public String getSignedDateTime() {
        return signedDateTime;
    }

    public void setSignedDateTime(String signedDateTime) {
        this.signedDateTime = signedDateTime;
    }

    public String getSigningGroupId() {
        return signingGroupId;
    }

    public String getSigningGroupName() {
        return signingGroupName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public String getTotalTabCount() {
        return totalTabCount;
    }

    public java.util.List<String> getExcludedDocuments() {
        return excludedDocuments;
    }
}
