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
}
