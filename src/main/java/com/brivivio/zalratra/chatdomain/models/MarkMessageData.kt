/*
 * Groups since, revision, sum and messageId, each nullable so any may be absent.
 */
package com.brivivio.zalratra.chatdomain.models

data class MarkMessageData(
    val since: Long?,
    val revision: Int?,
    val sum: Int?,
    val messageId: String?
)
