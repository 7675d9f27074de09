/*
 * Serializable body of a login request, carrying a mode plus credential, token, code and
 * code-challenge fields.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi.request

import kotlinx.serialization.Serializable

/**
 * All ten fields default to null, so callers set only those the chosen mode uses.
 */
@Serializable data class LoginRequestDto(
    val mode: LoginRequestModeDto? = null,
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
