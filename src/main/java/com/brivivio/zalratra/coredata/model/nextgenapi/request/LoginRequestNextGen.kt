/*
 * Login request payload in which every field is a nullable String defaulting to null, so callers
 * pass by name only the fields they set.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi.request

data class LoginRequestNextGen(
    val mode: String? = null,
    val company: String? = null,
    val userName: String? = null,
    val password: String? = null,
    val refreshToken: String? = null,
    val code: String? = null,
    val codeChallenge: String? = null,
    val codeChallengeVerifier: String? = null,
    val codeChallengeMethod: String? = null,
    val automationId: String? = null
)
