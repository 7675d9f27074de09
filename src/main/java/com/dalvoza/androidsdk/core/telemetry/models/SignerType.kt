/*
 * Maps each signer kind to the string label sent in telemetry.
 */
package com.dalvoza.androidsdk.core.telemetry.models

enum class SignerType(val type: String) {
    IN_PERSON_SIGNER("InPersonSigner"),
    REMOTE_SIGNER("RemoteSigner"),
    CARBON_COPY("CarbonCopy"),
    /**
     * NONE is sent as "Unknown", not "None".
     */
    NONE("Unknown")
}
