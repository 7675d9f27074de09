/*
 * Lists the login methods, each mapped to the string held in its value property.
 */
package com.brivivio.zalratra.authenticationapi.domain.model

enum class LoginType(val value: String) {
    Biometric("biometric"),
    Frictionless("frictionless"),
    Sso("sso"),
    Standard("standard"),
    SwitchAccounts("switchAccounts"),
}
