/*
 * Serializable response for the acknowledgement update, with nullable data and a nullable error
 * list, so callers must check both.
 */
package com.brivivio.zalratra.termsandconditionsimpl.data.model

import com.brivivio.zalratra.coredata.model.ErrorDto
import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserAcknowledgementDto(
    val data: UpdateUserAcknowledgementDataDto?,
    val errors: List<ErrorDto>?
)
