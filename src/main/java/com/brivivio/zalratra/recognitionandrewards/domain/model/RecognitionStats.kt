/*
 * Plain counters of attachments, comments, reactions and views.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class RecognitionStats(
    val attachmentCount: Int,
    val commentCount: Int,
    val reactionCount: Int,
    val viewCount: Int,
)
