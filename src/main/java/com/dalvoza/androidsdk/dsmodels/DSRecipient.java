package com.dalvoza.androidsdk.dsmodels;

/**
 * What every recipient, of an envelope or of a template, tells about itself.
 */
public interface DSRecipient {

    String getRecipientId();

    String getSignerName();

    String getEmail();

    String getHostName();

    String getHostEmail();

    DSRecipientType getType();

    Integer getRoutingOrder();

    String getRoleName();

    java.util.List<DSTab> getTabs();

    com.dalvoza.androidsdk.util.RecipientStatus getStatus();

    java.util.List<String> getRecipientSignatureProviders();

    String getSigningGroupId();

    String getSigningGroupName();

    com.dalvoza.androidsdk.util.IpsType getIpsType();

    String getUserId();
}
