/*
 * Optional company ID used to prefill the SSO view model's state.
 */
package com.brivivio.zalratra.loginpresentation.screens.sso

data class SsoViewModelParameters(
    val companyId: String? = null,
)
