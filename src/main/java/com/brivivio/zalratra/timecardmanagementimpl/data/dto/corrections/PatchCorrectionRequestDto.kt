/*
 * Serializable body holding an optional status and supervisor comment, each null by default.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.corrections

import kotlinx.serialization.Serializable

@Serializable
data class PatchCorrectionRequestDto(
    val status: String? = null,
    val supervisorComment: String? = null,
)
