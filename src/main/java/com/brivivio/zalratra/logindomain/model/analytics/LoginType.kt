/*
 * Login methods, each paired with a lowercase string value for analytics.
 */
package com.brivivio.zalratra.logindomain.model.analytics

enum class LoginType(val value: String) {
    Biometric("biometric"),
    Frictionless("frictionless"),
    Sso("sso"),
    Standard("standard");
}
