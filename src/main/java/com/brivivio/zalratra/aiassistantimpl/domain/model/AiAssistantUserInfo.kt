/*
 * Bundles three required string identifiers, and none of them may be null.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

data class AiAssistantUserInfo(
    val assignmentId: String,
    val companyId: String,
    val personId: String,
)
