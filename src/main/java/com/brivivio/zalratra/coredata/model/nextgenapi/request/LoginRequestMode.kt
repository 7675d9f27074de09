/*
 * Maps each login mode to its lowercase wire string in mode.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi.request

enum class LoginRequestMode(val mode: String) {
    Password("password"),
    AuthorizationCode("authorization_code")
}
