// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A certified-delivery recipient.
 */
public class CertifiedDelivery extends RecipientBase {
}
