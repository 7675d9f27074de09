/*
 * Domain set of login help links; each is nullable and null by default.
 */
package com.brivivio.zalratra.coredomain.model

data class LoginHelpUrls(
    val baseUrl: String? =null,
    val forgotCompanyIdUrl: String?=null,
    val forgotPasswordUrl: String?=null,
    val forgotUserNameUrl: String?=null,
    val registerAccountUrl: String?=null
)
