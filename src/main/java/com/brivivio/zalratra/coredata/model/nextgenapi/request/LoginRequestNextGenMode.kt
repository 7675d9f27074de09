/*
 * Login modes, each carrying the snake_case string held in `mode`.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi.request

enum class LoginRequestNextGenMode(val mode: String) {
    Password("password"),
    AuthorizationCode("authorization_code"),
    SwitchAccounts("switch_accounts")
}
