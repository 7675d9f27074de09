/*
 * Serializable request body carrying a supervisor's status and comment for one correction.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewCorrectionRequestDto(
    val correctionId: Int,
    val status: String,
    val supervisorComment: String
)
