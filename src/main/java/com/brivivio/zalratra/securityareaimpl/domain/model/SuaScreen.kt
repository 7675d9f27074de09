/*
 * Maps each SuaScreen to the screen name that the analytics objects put in their event paths.
 */
package com.brivivio.zalratra.securityareaimpl.domain.model

enum class SuaScreen(val screenName: String) {
    ContactMethod("VerifyIdentity.VerificationMethod"),
    UpdateContactInformation("VerifyIdentity.InformationRequired"),
    Otp("VerifyIdentity.VerificationCode"),
}
