package com.brivivio.zalratra.chatdomain.models

/**
 * Both permission fields default to "Write" unless set explicitly.
 */
data class ChatToken(
    val token: String?,
    val canEdit: Boolean,
    val validUntilTs: Long?,
    val permission: String = "Write",
    val permission2: String = "Write"
)
