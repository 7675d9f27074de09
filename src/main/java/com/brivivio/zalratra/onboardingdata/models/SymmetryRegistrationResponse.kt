/*
 * Pairs a user URL string with a cookie token string, both required.
 */
package com.brivivio.zalratra.onboardingdata.models

data class SymmetryRegistrationResponse(
    val symmetryUserUrl: String,
    val symmetryCookieToken: String
)
