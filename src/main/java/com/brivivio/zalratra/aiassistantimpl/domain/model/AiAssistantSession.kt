/*
 * Holds one assistant conversation with its messages, user context, active flag and revision
 * number.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

import kotlinx.datetime.Instant

/**
 * createdAt is a raw Long while updatedAt is an Instant, so convert one before comparing them.
 */
data class AiAssistantSession(
    val id: String,
    val title: String?,
    val isActive: Boolean,
    val revision: Int,
    val createdAt: Long,
    val updatedAt: Instant,
    val userSession: String,
    val userContext: AiAssistantUserInfo,
    val conversation: List<AiAssistantMessage>,
)
