/*
 * Immutable pair of a client ID string and an SSO URL string.
 */
package com.brivivio.zalratra.logindomain.model

data class FetchClientIdUiModel(val clientId: String, val ssoUrl: String)
