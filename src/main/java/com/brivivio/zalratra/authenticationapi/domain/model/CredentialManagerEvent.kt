/*
 * Event payload holding a username, a password and optional autofill credentials.
 */
package com.brivivio.zalratra.authenticationapi.domain.model

data class CredentialManagerEvent(
    val autofillCredentials: LoginCredentials?,
    val username: String,
    val password: String
)
