package com.dalvoza.androidsdk.dsmodels

/**
 * What a recipient adopts in the draw screen: a full signature or initials.
 */
enum class DSSignatureType {
    SIGNATURE,
    INITIALS,
}
