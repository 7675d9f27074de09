/*
 * Bundles a web view URL with a login type and a nullable login id.
 */
package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.authenticationapi.domain.model.LoginType

data class LoginWebViewParams(
    val url: String,
    val loginId: String?,
    val loginType: LoginType,
)
