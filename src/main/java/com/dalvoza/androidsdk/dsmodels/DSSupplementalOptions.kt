package com.dalvoza.androidsdk.dsmodels

/**
 * What a signer must do with a supplemental document; option is the REST API's
 * signerMustAcknowledge value.
 */
enum class DSSupplementalOptions(val option: String) {
    NO_INTERACTION("no_interaction"),
    VIEW("view"),
    ACCEPT("accept"),
    VIEW_ACCEPT("view_accept"),
}
