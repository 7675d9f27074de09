/*
 * Serializable credential response that bundles the identity key, company, username and nested
 * challenge question entries.
 */
package com.brivivio.zalratra.securitysettingsimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CredentialResponseDto(
    val identityKey: String,
    val companyId: String,
    val username: String,
    val challengeQuestions: List<ChallengeQuestionResponseDto>
)
