/*
 * Carries one envelope recipient through the SDK's flows. It is filled either by Builder, which
 * checks id, name and email and sets the core fields, or field by field through setters as later
 * steps record status, offline data and signing details. Implementing DSRecipient lets code read
 * envelope and template recipients alike through the getters. Every setter stores its argument as
 * given and no getter derives a value, so the only checks are those in Builder.build() when
 * validate is on.
 */
package com.dalvoza.androidsdk.dsmodels;

import android.graphics.Bitmap;

import com.dalvoza.androidsdk.core.util.DSMUtils;
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException;
import com.dalvoza.androidsdk.util.IpsType;
import com.dalvoza.androidsdk.util.RecipientStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A recipient of an envelope: who signs (or receives a copy), in which order, with which tabs, and
 * how far they have got. Build one with {@link Builder}.
 */
public class DSEnvelopeRecipient implements DSRecipient {
    /**
     * Ids and names are plain strings, checked only in Builder.build(); setRecipientId and
     * setSignerName accept null or empty values.
     */
    private String recipientId;
    private String signerName;
    private String email;
    private String hostName;
    private String hostEmail;
    /**
     * Nullable: a recipient from Builder gets whatever type was passed, including null when type()
     * was never called.
     */
    private DSRecipientType type;
    /**
     * Boxed, so an unset routing order stays null; Builder.routingOrder(int) always stores a real
     * number.
     */
    private Integer routingOrder;
    private String roleName;
    /**
     * getTabs and setTabs pass the list itself back and forth, so adding a tab to the returned
     * list changes this recipient.
     */
    private List<DSTab> tabs;
    /**
     * Builder fills nothing from here down. Status, offline and signing details, email texts and
     * signature providers start null and change only through their setters.
     */
    private RecipientStatus status;
    private Boolean canSignOffline;
    private String clientUserId;
    private String deliveryMethod;
    private Date signedDate;
    private Boolean signedOffline;
    private String note;
    private String emailBody;
    private String emailSubject;
    private String emailSupportedLanguage;
    private Boolean signInEachLocation;
    private DSOfflineAttributes offlineAttributes;
    private String recipientIdGuid;
    private String signingGroupId;
    private String signingGroupName;
    private IpsType ipsType;
    private List<String> recipientSignatureProviders;
    private String userId;
    private String eSignAgreement;
    /**
     * Held as a Bitmap object, not a path, so a recipient with a photo image keeps that image in
     * memory for as long as the recipient is referenced.
     */
    private Bitmap signWithPhotoImage;
    /**
     * Null like every other field here. As a Boolean, it has a third state apart from true and
     * false.
     */
    private Boolean mustAgreeToEsign = null;

    public DSEnvelopeRecipient() {
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostEmail() {
        return hostEmail;
    }

    public void setHostEmail(String hostEmail) {
        this.hostEmail = hostEmail;
    }

    public DSRecipientType getType() {
        return type;
    }

    public void setType(DSRecipientType type) {
        this.type = type;
    }

    public Integer getRoutingOrder() {
        return routingOrder;
    }

    public void setRoutingOrder(Integer routingOrder) {
        this.routingOrder = routingOrder;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public List<DSTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<DSTab> tabs) {
        this.tabs = tabs;
    }

    public RecipientStatus getStatus() {
        return status;
    }

    public void setStatus(RecipientStatus status) {
        this.status = status;
    }

    public Boolean getCanSignOffline() {
        return canSignOffline;
    }

    public void setCanSignOffline(Boolean canSignOffline) {
        this.canSignOffline = canSignOffline;
    }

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

    public Date getSignedDate() {
        return signedDate;
    }

    public void setSignedDate(Date signedDate) {
        this.signedDate = signedDate;
    }

    public Boolean getSignedOffline() {
        return signedOffline;
    }

    public void setSignedOffline(Boolean signedOffline) {
        this.signedOffline = signedOffline;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getEmailBody() {
        return emailBody;
    }

    public void setEmailBody(String emailBody) {
        this.emailBody = emailBody;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public String getEmailSupportedLanguage() {
        return emailSupportedLanguage;
    }

    public void setEmailSupportedLanguage(String emailSupportedLanguage) {
        this.emailSupportedLanguage = emailSupportedLanguage;
    }

    public Boolean getSignInEachLocation() {
        return signInEachLocation;
    }

    public void setSignInEachLocation(Boolean signInEachLocation) {
        this.signInEachLocation = signInEachLocation;
    }

    public DSOfflineAttributes getOfflineAttributes() {
        return offlineAttributes;
    }

    public void setOfflineAttributes(DSOfflineAttributes offlineAttributes) {
        this.offlineAttributes = offlineAttributes;
    }

    public String getRecipientIdGuid() {
        return recipientIdGuid;
    }

    public void setRecipientIdGuid(String recipientIdGuid) {
        this.recipientIdGuid = recipientIdGuid;
    }

    public String getSigningGroupId() {
        return signingGroupId;
    }

    public void setSigningGroupId(String signingGroupId) {
        this.signingGroupId = signingGroupId;
    }

    public String getSigningGroupName() {
        return signingGroupName;
    }

    public void setSigningGroupName(String signingGroupName) {
        this.signingGroupName = signingGroupName;
    }

    public IpsType getIpsType() {
        return ipsType;
    }

    public void setIpsType(IpsType ipsType) {
        this.ipsType = ipsType;
    }

    public List<String> getRecipientSignatureProviders() {
        return recipientSignatureProviders;
    }

    public void setRecipientSignatureProviders(List<String> recipientSignatureProviders) {
        this.recipientSignatureProviders = recipientSignatureProviders;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getESignAgreement() {
        return eSignAgreement;
    }

    public void setESignAgreement(String eSignAgreement) {
        this.eSignAgreement = eSignAgreement;
    }

    public Bitmap getSignWithPhotoImage() {
        return signWithPhotoImage;
    }

    public void setSignWithPhotoImage(Bitmap signWithPhotoImage) {
        this.signWithPhotoImage = signWithPhotoImage;
    }

    /**
     * Builds a recipient. With validate on (the default), build() refuses a recipient without an id,
     * a name or a valid email address.
     */
    public static class Builder {
        /**
         * Public and also settable through setValidate. Turning it off lets build() accept any
         * combination of values, including all null.
         */
        public boolean validate = true;
        /**
         * The builder's fields are public, so they can be assigned directly instead of through the
         * chained setters; build() reads whatever they hold at that moment.
         */
        public String recipientId;
        public String signerName;
        /**
         * Ends up in the recipient's email field, the one getEmail returns.
         */
        public String signerEmail;
        public String hostName;
        public String hostEmail;
        public DSRecipientType type;
        /**
         * Stays null unless routingOrder(int) is called. Because that parameter is an int, the
         * chained setter cannot set it back to null; only the public field can.
         */
        public Integer routingOrder;
        public String roleName;
        public List<DSTab> tabs;

        public void setValidate(boolean validate) {
            this.validate = validate;
        }

        public Builder recipientId(String recipientId) {
            this.recipientId = recipientId;
            return this;
        }

        public Builder signerName(String signerName) {
            this.signerName = signerName;
            return this;
        }

        public Builder signerEmail(String signerEmail) {
            this.signerEmail = signerEmail;
            return this;
        }

        public Builder hostName(String hostName) {
            this.hostName = hostName;
            return this;
        }

        public Builder hostEmail(String hostEmail) {
            this.hostEmail = hostEmail;
            return this;
        }

        public Builder type(DSRecipientType type) {
            this.type = type;
            return this;
        }

        public Builder routingOrder(int routingOrder) {
            this.routingOrder = routingOrder;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder tabs(List<DSTab> tabs) {
            this.tabs = tabs;
            return this;
        }

        public DSEnvelopeRecipient build() throws DSEnvelopeException {
            if (validate) {
                // Only null or empty fails. An id of a single space passes, unlike the name check
                // below, which trims.
                if (recipientId == null || recipientId.isEmpty()) {
                    throw new DSEnvelopeException(null, "Recipient id is empty");
                }
                // The name is trimmed, so a name made only of spaces fails just as an empty one
                // does.
                if (signerName == null || signerName.trim().isEmpty()) {
                    throw new DSEnvelopeException(null, "Recipient name is empty");
                }
                // Email validity is left entirely to DSMUtils.isEmailValid. The checks run in the
                // order id, name, email, and the first failure gives the message, so a recipient
                // with neither id nor name reports the id.
                if (!DSMUtils.INSTANCE.isEmailValid(signerEmail)) {
                    throw new DSEnvelopeException(null, "Recipient email is not valid");
                }
            }
            // Fields are assigned directly rather than through setters, and none of the values is
            // copied.
            DSEnvelopeRecipient recipient = new DSEnvelopeRecipient();
            recipient.recipientId = recipientId;
            recipient.signerName = signerName;
            recipient.email = signerEmail;
            recipient.hostName = hostName;
            recipient.hostEmail = hostEmail;
            recipient.type = type;
            recipient.routingOrder = routingOrder;
            recipient.roleName = roleName;
            // A null tabs list becomes a new empty ArrayList, so getTabs on a built recipient is
            // non-null until setTabs(null). A non-null list is shared with the builder, so
            // building twice from one builder gives two recipients the same list.
            recipient.tabs = tabs != null ? tabs : new ArrayList<DSTab>();
            return recipient;
        }
    }

    /**
     * Not part of the DSRecipient interface, like getCanSignOffline and the other offline and
     * signing accessors; null here means no value was set.
     */
    public Boolean getMustAgreeToEsign() {
        return mustAgreeToEsign;
    }

    /**
     * Accepts null, which returns the field to its unset state.
     */
    public void setMustAgreeToEsign(Boolean mustAgreeToEsign) {
        this.mustAgreeToEsign = mustAgreeToEsign;
    }
}
